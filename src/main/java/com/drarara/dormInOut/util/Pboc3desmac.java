/*
 * Computes the signature for the power-control interface. The fields are joined into one sorted
 * string, padded, and chained through DES, with the last step in 3DES, to give a hex MAC.
 * Everything happens in the static sign method, which keeps no state and builds both ciphers on
 * each call.
 */
package com.drarara.dormInOut.util;

import cn.hutool.core.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springblade.core.log.exception.ServiceException;

/**
 * 电控接口签名：PBOC 3DES MAC
 */
public class Pboc3desmac {

	/**
	 * Signs the fields sorted by name as k=v joined by &amp;, padded with 0x80 and then zeros to
	 * whole 8-byte blocks. Every block but the last is chained with single DES under the key's left
	 * half, the last with 3DES under both halves, starting from a zero vector.
	 * @param data 参与签名的字段
	 * @param key 16字节密钥的十六进制形式
	 * @return 8字节MAC的十六进制形式（大写）
	 */
	public static String sign(Map<String, String> data, String key) {
		String text = new TreeMap<>(data).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// Always adds at least one byte, so the 0x80 marker always fits: 12 bytes of text become
		// 16, and 16 bytes become 24.
		byte[] padded = Arrays.copyOf(bytes, (bytes.length / 8 + 1) * 8);
		padded[bytes.length] = (byte) 0x80;
		byte[] k = HexUtil.decodeHex(key);
		try {
			Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
			des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k, 8), "DES"));
			// copyOf leaves bytes 16 to 23 zero and the arraycopy fills them with the left half,
			// giving the K1 K2 K1 key that DESede takes.
			byte[] k3 = Arrays.copyOf(k, 24);
			System.arraycopy(k, 0, k3, 16, 8);
			Cipher des3 = Cipher.getInstance("DESede/ECB/NoPadding");
			des3.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k3, "DESede"));
			byte[] block = new byte[8];
			for (int i = 0; i < padded.length; i += 8) {
				for (int j = 0; j < 8; j++) {
					block[j] ^= padded[i + j];
				}
				// A block counts as non-final while another follows: with 24 padded bytes, i=0 and
				// i=8 use DES and i=16 uses 3DES; an empty map gives a single block that goes
				// straight to 3DES.
				block = (i + 8 < padded.length ? des : des3).doFinal(block);
			}
			return HexUtil.encodeHexStr(block, false);
		} catch (GeneralSecurityException e) {
			throw new ServiceException(e.getMessage());
		}
	}
}
