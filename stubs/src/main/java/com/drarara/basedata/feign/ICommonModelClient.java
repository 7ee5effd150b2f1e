package com.drarara.basedata.feign;

import java.util.List;
import java.util.Map;

import org.springblade.core.tool.api.R;

/**
 * Stand-in for base data's model client, behind which the card (door access) system answers.
 */
public interface ICommonModelClient {

	/**
	 * Rows of the model named by code, keyed OUTID, OPERTIME and IOTYPE.
	 */
	R<List<Map<String, Object>>> getModelJson(String code, Map<String, String> params);
}
