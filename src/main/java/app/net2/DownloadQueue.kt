/*
 * Queues file downloads in arrival order and runs at most three at once through the HTTP manager,
 * reporting each task on a subject. addTask skips any URL already queued, enqueues, then calls
 * pump, which starts the first task not yet running. Every failure or finish removes the task and
 * pumps again, so waiting tasks start as slots free up. Both collections and the event emissions
 * are guarded by the queue's own lock.
 */
package app.net2

import android.content.Context
import app.device.FileStore
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File

class DownloadQueue(private val context: Context, private val httpMgr: OkHttpManager, private val fileMgr: FileStore) {

    private val tasks = ArrayList<DownloadTask>()
    /**
     * Same tasks keyed by URL, used only to reject a second request for a URL still queued or
     * running.
     */
    private val tasksById = HashMap<String, DownloadTask>()
    private val maxActive = 3

    val eventSubject = PublishSubject.create<DownloadEvent>()

    @Synchronized
    fun enqueue(task: DownloadTask) {
        tasks.add(task)
        tasksById[task.url] = task
        // Waiting is emitted even when pump starts the task right after.
        eventSubject.onNext(DownloadEvent.Waiting(task.url, task.uniqueId))
    }

    fun addTask(uniqueId: String, url: String, file: File) {
        if (!tasksById.containsKey(url)) {
            enqueue(DownloadTask(uniqueId, url, file))
            // Each pump starts at most one task: adding five tasks starts three here, and the
            // other two start as completeTask pumps after earlier ones end.
            pump()
        }
    }

    fun enqueueIfAbsent(uniqueId: String, url: String) {
        if (!fileExists(uniqueId)) {
            val file = fileMgr.getExternalFile(uniqueId)
            addTask(uniqueId, url, file)
        }
    }

    // get next download to kick off
    @Synchronized
    fun findPending(): DownloadTask? {
        for (t in tasks) {
            if (!t.running) {
                return t
            }
        }
        return null
    }

    fun fileExists(uniqueId: String): Boolean {
        val file = fileMgr.getExternalFile(uniqueId)
        return file.exists()
    }

    @Synchronized
    fun removeTask(task: DownloadTask) {
        tasks.remove(task)
        tasksById.remove(task.url)
    }

    @Synchronized
    fun completeTask(task: DownloadTask) {
        removeTask(task)
        pump()
    }

    fun countActive(): Int {
        return tasks.count { it.running }
    }

    @Synchronized
    fun pump() {
        if (countActive() < maxActive) {
            val task = findPending()
            // kick off download
            if (task != null) {
                // Marked before the request so later findPending and countActive calls skip it.
                task.running = true
                val headers = HashMap<String, String>()
                val params = HashMap<String, String>()

                httpMgr.downloadFile(task.url, headers, params, task.file, object : DownloadListener {
                    override fun onFailure(message: String) {
                        // Locks the queue rather than the listener object, keeping onNext calls
                        // from callback threads serialized as Rx requires.
                        synchronized(this@DownloadQueue) {
                            eventSubject.onNext(DownloadEvent.Failed(task.url, task.uniqueId))
                        }
                        completeTask(task)
                    }

                    override fun onProgress(bytesWritten: Long, bytesTotal: Long) {
                        synchronized(this@DownloadQueue) {
                            eventSubject.onNext(DownloadEvent.Progress(task.url, task.uniqueId, bytesWritten, bytesTotal))
                        }
                    }

                    override fun onFinished(bytes: ByteArray) {
                        synchronized(this@DownloadQueue) {
                            eventSubject.onNext(DownloadEvent.Finished(task.url, task.uniqueId))
                        }
                        completeTask(task)
                    }
                })
            }
        }
    }
}
