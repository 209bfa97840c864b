/*
 * Wraps a raw PCM file in a 44-byte WAV header so it becomes a playable .wav file beside the
 * original. convertPcmToWav reads the whole file into memory, and createWavData builds the header
 * and the samples in one array. Two little-endian helpers write the header's numeric fields. The
 * header values are fixed at 16000 Hz, 16-bit and mono, so they match only PCM recorded in that
 * format, such as PcmAudioRecorder's output.
 */
package com.cyrevik.tapwater.manager.kt.util

import java.io.File
import java.io.FileOutputStream

class WavUtil {
    /**
     * PCM转WAV格式
     */
    fun convertPcmToWav(pcmFile: File): File {
        // Same directory and base name, so recording.pcm becomes recording.wav; an existing file
        // with that name is overwritten.
        val wavFile = File(pcmFile.parent, "${pcmFile.nameWithoutExtension}.wav")

        try {
            val pcmData = pcmFile.readBytes()
            val wavData = createWavData(pcmData)
            FileOutputStream(wavFile).use { fos ->
                fos.write(wavData)
            }
            return wavFile
        } catch (e: Exception) {
            e.printStackTrace()
            // Callers can detect a failure only by checking whether the returned file is the input
            // file.
            return pcmFile  // 转换失败返回原文件
        }
    }

    /**
     * 创建WAV文件数据（含头部）
     */
    private fun createWavData(pcmData: ByteArray): ByteArray {
        val wavData = ByteArray(44 + pcmData.size)

        // RIFF头部
        wavData[0] = 'R'.code.toByte()
        wavData[1] = 'I'.code.toByte()
        wavData[2] = 'F'.code.toByte()
        wavData[3] = 'F'.code.toByte()

        // 文件总大小
        writeIntToBytes(36 + pcmData.size, wavData, 4)

        // WAVE标识
        wavData[8] = 'W'.code.toByte()
        wavData[9] = 'A'.code.toByte()
        wavData[10] = 'V'.code.toByte()
        wavData[11] = 'E'.code.toByte()

        // fmt子块
        wavData[12] = 'f'.code.toByte()
        wavData[13] = 'm'.code.toByte()
        wavData[14] = 't'.code.toByte()
        wavData[15] = ' '.code.toByte()

        // fmt块大小（16字节）
        writeIntToBytes(16, wavData, 16)

        // 音频格式（PCM=1）
        writeShortToBytes(1, wavData, 20)

        // 声道数（单声道=1）
        writeShortToBytes(1, wavData, 22)

        // 采样率（16000Hz）
        writeIntToBytes(16000, wavData, 24)

        // 字节率（采样率 * 声道数 * 位深/8）
        writeIntToBytes(16000 * 1 * 16 / 8, wavData, 28)

        // 块对齐
        writeShortToBytes(1 * 16 / 8, wavData, 32)

        // 位深
        writeShortToBytes(16, wavData, 34)

        // data子块
        wavData[36] = 'd'.code.toByte()
        wavData[37] = 'a'.code.toByte()
        wavData[38] = 't'.code.toByte()
        wavData[39] = 'a'.code.toByte()

        // data块大小
        writeIntToBytes(pcmData.size, wavData, 40)

        // PCM数据
        System.arraycopy(pcmData, 0, wavData, 44, pcmData.size)

        return wavData
    }

    /**
     * Writes the low byte first, in the little-endian order WAV uses; for example, 16000 (0x3E80)
     * becomes 80 3E 00 00.
     */
    private fun writeIntToBytes(value: Int, bytes: ByteArray, offset: Int) {
        for (i in 0..3) {
            bytes[offset + i] = (value shr (8 * i)).toByte()
        }
    }

    /**
     * Keeps only the low 16 bits, low byte first; for example, block align 2 becomes 02 00.
     */
    private fun writeShortToBytes(value: Int, bytes: ByteArray, offset: Int) {
        bytes[offset] = value.toByte()
        bytes[offset + 1] = (value shr 8).toByte()
    }

}
