/*
 * Empty Application subclass that adds nothing beyond the platform default behavior.
 */
package com.lorranor.luan2;

import android.app.Application;

public class AppBaseData extends Application {
}
