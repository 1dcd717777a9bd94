/*
 * Empty event type; posting one makes HomePageComplateFragment reload its list.
 */
package com.lordera.tm.eventbus;

public class HomePageBus {
}
