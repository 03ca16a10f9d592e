/*
 * Callback with one method, which receives a crash log file.
 */
package com.priratix.csda_as.crash;

import java.io.File;

public interface CrashListener {

	void afterSaveCrash(File crashFile);

}
