package util

import java.io.File

/** The absolute form of this file path. */
fun String.absolutePath(): String = File(this).absolutePath
