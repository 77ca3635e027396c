/*
 * A FileProvider subclass that adds nothing and inherits all behaviour unchanged.
 */
package com.drametec.game;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
