/*
 * A flow collector that watches upload progress and sets a shared boolean holder to true once a
 * COMPLETED status arrives.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.network.repository.FileTransferManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class UploadSuccessCollector(private val uploadSuccess: Ref.BooleanRef) : FlowCollector<FileTransferManager.UploadProgress> {
    override suspend fun emit(progress: FileTransferManager.UploadProgress) {
        // Other statuses never reset the flag, so one completion keeps it true for the rest of
        // collection.
        if (progress.status == FileTransferManager.UploadStatus.COMPLETED) {
            uploadSuccess.element = true
        }
    }
}
