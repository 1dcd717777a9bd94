/*
 * Inherits all behaviour from the support library's FileProvider and adds none of its own.
 */
package com.lordera.tm.utils;

import android.support.v4.content.FileProvider;

public class BuglyProvider extends FileProvider {
}
