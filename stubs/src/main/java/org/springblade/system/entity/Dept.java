package org.springblade.system.entity;

import lombok.Data;

/**
 * Stand-in for blade-system's Dept (a row of the blade_dept stand-in table); only the id is used.
 */
@Data
public class Dept {

	/**
	 * Blade-system's Dept also holds parentId and deptName.
	 */
	private Long id;
}
