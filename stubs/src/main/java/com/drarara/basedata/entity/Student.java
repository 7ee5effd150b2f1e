package com.drarara.basedata.entity;

import lombok.Data;

/**
 * Stand-in for base data's Student (a row of the base_student stand-in table); only the id is used.
 */
@Data
public class Student {

	private Long id;
}
