/*
 * Stand-in for the Baidu Frontia SDK's FrontiaApplication, which no package registry serves:
 * a plain Application, so that the app's own application class has its base.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
