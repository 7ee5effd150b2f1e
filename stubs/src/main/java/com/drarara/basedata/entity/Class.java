package com.drarara.basedata.entity;

import lombok.Data;

/**
 * Stand-in for base data's Class (a row of the base_class stand-in table); only the id is used.
 */
@Data
public class Class {

	private Long id;
}
