/*
 * Adds no fields, only its own serial version, so it stays a distinct type.
 */
package com.obveria.yangcw.entity;

/** 排量 (a variant of a model, with a model's fields; its id is the ctcid the shop list filters by) */
public class CarTypeClassifyEntity extends CarTypeEntity {

	private static final long serialVersionUID = 1L;
}
