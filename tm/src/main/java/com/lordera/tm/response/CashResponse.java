/*
 * Declares no fields, so a parsed body keeps none of its content.
 */
package com.lordera.tm.response;

public class CashResponse {
}
