/*
 * Checks Pboc3desmac.sign against a MAC built here with the JDK ciphers: the fields sorted by name
 * and joined as name=value with &, encrypted block by block with single DES under the key's first
 * eight bytes, the padding block chained in, and the last block encrypted with triple DES and
 * hex-encoded in upper case. The map is passed unordered, so the sorting is part of what is
 * tested.
 */
package com.drarara.dormInOut;

import cn.hutool.core.util.HexUtil;

import com.drarara.dormInOut.util.Pboc3desmac;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class Pboc3desmacTest {

	@Test
	void macsTheSortedFieldsWithDesThenThreeDesOnTheLastBlock() throws Exception {
		String key = "0123456789ABCDEFFEDCBA9876543210";
		byte[] k = HexUtil.decodeHex(key);
		Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k, 8), "DES"));
		Cipher des3 = Cipher.getInstance("DESede/ECB/NoPadding");
		// The 16-byte key is extended with its first half into the 24-byte DESede form K1 K2 K1.
		des3.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexUtil.decodeHex(key + key.substring(0, 16)), "DESede"));
		// "a=1&b=22" fills one block, so the padding 0x80 00.. is a block of its own
		byte[] chained = des.doFinal("a=1&b=22".getBytes(StandardCharsets.US_ASCII));
		// Chaining the padding block 80 00 … 00 into the previous ciphertext changes only its
		// first byte.
		chained[0] ^= (byte) 0x80;
		String expected = HexUtil.encodeHexStr(des3.doFinal(chained), false);
		assertThat(Pboc3desmac.sign(Map.of("b", "22", "a", "1"), key)).isEqualTo(expected);
	}
}
