/*
 * Builds intents for this app's settings page, the unknown-sources permission page and package
 * install; callers start them. The details and install intents carry FLAG_ACTIVITY_NEW_TASK, so
 * they can start from a non-activity context, but the unknown-sources intent does not.
 */
package com.wl.earbuds.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File

object RxIntentTool {

    fun getAppDetailsSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * 允许安装未知来源应用的设置页
     */
    fun getInstallIntent(context: Context): Intent =
        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))

    /**
     * 安装apk，文件经 FileProvider（${packageName}.fileprovider）授权给安装器
     */
    fun getInstallAppIntent(context: Context, path: String): Intent =
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path)),
                "application/vnd.android.package-archive"
            )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
