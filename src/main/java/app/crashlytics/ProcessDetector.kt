/*
 * Builds ProcessInfoRecord values that describe this app's processes from ActivityManager and the
 * Process and Application APIs. getRunningProcessInfos lists the running processes that share the
 * app's uid, marking as default the one whose name matches the application's process name.
 * getCurrentProcessInfo picks the entry whose pid matches this process. When no entry matches, it
 * falls back to buildProcessInfo with the name from getProcessName.
 */
package app.crashlytics

import report.ProcessModels.Session.Event.Application.ProcessInfoRecord
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessDetector {
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int
    ): ProcessInfoRecord {
        return buildProcessInfo(processName, pid, importance)
    }

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        imp: Int = 0,
        isDefault: Boolean = false
    ): ProcessInfoRecord {
        var builder = ProcessInfoRecord.builder()
        builder = builder.processName(processName)
        builder = builder.pid(pid)
        builder = builder.importance(imp)
        builder = builder.isDefault(isDefault)
        return builder.build()
    }

    fun getRunningProcessInfos(context: Context): List<ProcessInfoRecord> {
        val myUid = context.applicationInfo.uid
        val myProcName = context.applicationInfo.processName
        val am: ActivityManager? =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty result rather than an
        // exception.
        val infos = am?.runningAppProcesses ?: emptyList()
        val list = infos.filterNotNull().filter { it.uid == myUid }
        return list.map {
            ProcessInfoRecord.builder()
                .processName(it.processName)
                .pid(it.pid)
                .importance(it.importance)
                .isDefault(it.processName == myProcName)
                .build()
        }
    }

    fun getCurrentProcessInfo(context: Context): ProcessInfoRecord {
        val myPid = Process.myPid()
        val me = getRunningProcessInfos(context).firstOrNull { pr: ProcessInfoRecord ->
            pr.pid() == myPid
        }
        // The fallback record carries importance 0 and isDefault false.
        return me ?: buildProcessInfo(getProcessName(), myPid)
    }

    fun getProcessName(): String {
        // Above TIRAMISU the platform Process call is used, from P through TIRAMISU
        // Application.getProcessName is used, and below P the name is an empty string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return Process.myProcessName()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName() ?: ""
        }
        return ""
    }

}
