package com.lordera.tm.entity.my;

/**
 * An entry of a cash-out goods' task standard list; the app reads none of its fields.
 */
public class TaskStandardEntity {
}
