package com.cyrevik.tapwater.manager.util;

import com.cyrevik.tapwater.manager.MyLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 导出 xlsx 下载器（OkHttp 无鉴权 GET，处理 200；进度节流回调）。
 *
 * <p>进度回调节流到 256 KB 步长、错误模型 {@code http-NNN / io / invalid-xlsx:&lt;reason&gt; /
 * empty-body / unexpected}。</p>
 */
public final class MeterDataExportDownloader {

    /**
     * Prefix added to every warning this class logs.
     */
    private static final String TAG = "tw_MeterDataExportDownloader";

    /** 连接超时（秒） */
    private static final int CONNECT_TIMEOUT_SECONDS = 15;
    /** 读取超时（秒） */
    private static final int READ_TIMEOUT_SECONDS = 60;

    /** 256 KB 节流：距上次回调增量 ≥ 此值才上报 */
    private static final long PROGRESS_STEP_BYTES = 256L * 1024L;

    /** 读写缓冲（32 KB） */
    private static final int BUFFER_SIZE = 32 * 1024;

    /** OSS 直连专用 OkHttp 客户端 */
    private static final OkHttpClient OSS_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    private MeterDataExportDownloader() {
    }

    /**
     * 下载接口：成功/失败/进度通过 {@link Listener} 回调。
     *
     * <p>回调统一在 OkHttp 派发线程，动作层如需更新 UI 应自行 {@code runOnUiThread}。</p>
     */
    public interface Listener {
        /** 进度（节流后回调；成功前最后一次以实际写入字节数收尾） */
        void onProgress(long bytesWritten, long totalBytes);

        /** 下载 + xlsx 校验都通过；bytes 为实际写入字节数 */
        void onSuccess(long bytes);

        /**
         * 任一环节失败。reason 取值：http-NNN / io / invalid-xlsx:reason /
         * empty-body / unexpected
         * cause 可能为 null（http-NNN / empty-body / invalid-xlsx 时无异常对象）
         */
        void onFailure(String reason, Throwable cause);
    }

    /**
     * GET 下载到 partFile；写完后跑 xlsx 校验。
     *
     * <p>完整性<b>以 ZIP 校验为准</b>，字节数与 {@code fileSize} 或 Content-Length 对不上时只 warn 日志，
     * <b>不判失败</b>。</p>
     *
     * @param url        下载地址
     * @param partFile   中间态落盘文件
     * @param fileSize   后端给的文件大小（仅作期望值打印；null 时跳过比对）
     * @param listener   结果监听（onProgress 节流到 256 KB）
     * @return 可取消的 Call；返回前已 enqueue
     */
    public static Call download(String url, File partFile, Long fileSize, Listener listener) {
        // Plain GET with no extra headers.
        Request req = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = OSS_CLIENT.newCall(req);
        // Every Listener callback runs on the OkHttp dispatcher thread that delivers this
        // callback.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as connect or read timeouts, DNS errors or a reset
                // socket arrive here and are reported as io.
                listener.onFailure("io", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // handleResponse rethrows any Throwable unchanged. Exceptions, including ones
                    // thrown by the listener itself, become unexpected here. Errors are not caught
                    // and propagate.
                    handleResponse(response, partFile, fileSize, listener);
                } catch (Exception e) {
                    // handleResponse 内已 catch IOException 包成 io，其他 unexpected 兜底
                    listener.onFailure("unexpected", e);
                }
            }
        });
        return call;
    }

    /**
     * 处理服务端响应：写 part + 进度 + 整包校验。无论成败都关闭 response、写满或中断时关闭文件流。
     */
    private static void handleResponse(Response response,
                                       File partFile,
                                       Long fileSize,
                                       Listener listener) {
        try {
            int code = response.code();
            // Only exactly 200 succeeds. A 206 or 204, for example, is reported as http-206 or
            // http-204.
            if (200 != code) {
                // 非 200 统一回 http-NNN
                closeQuietly(response);
                listener.onFailure("http-" + code, null);
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                closeQuietly(response);
                listener.onFailure("empty-body", null);
                return;
            }
            // contentLength() is -1 when the server sends no length, so totalBytes may stay
            // non-positive if fileSize is also absent.
            long totalBytes = body.contentLength();
            if (totalBytes <= 0 && fileSize != null && fileSize > 0) {
                // 无 Content-Length 时用 fileSize 兜底给进度条总量
                totalBytes = fileSize;
            }
            long written = 0L;
            long lastReport = 0L;
            InputStream in = null;
            OutputStream out = null;
            try {
                in = body.byteStream();
                out = new BufferedOutputStream(new FileOutputStream(partFile), BUFFER_SIZE);
                byte[] buf = new byte[BUFFER_SIZE];
                int n;
                // Progress fires once at least 256 KB has been written since the last report. With
                // 32 KB reads, eight full reads (262144 bytes) trigger the first report.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    written += n;
                    // 节流：增量 ≥ PROGRESS_STEP_BYTES 才上报；最后一次在循环外统一收尾
                    if (written - lastReport >= PROGRESS_STEP_BYTES) {
                        lastReport = written;
                        listener.onProgress(written, totalBytes);
                    }
                }
                // The streams are closed in finally on both the success and io paths.
                out.flush();
            } catch (IOException e) {
                listener.onFailure("io", e);
                return;
            } finally {
                // The output is closed first so the part file is complete on disk before the ZIP
                // check opens it.
                closeQuietly(out);
                closeQuietly(in);
                closeQuietly(response);
            }
            // ZIP（xlsx 本质就是 zip）是完整性的唯一判据：失败原因转成 invalid-xlsx:<reason> 回调
            MeterDataZipValidator.Result validation = MeterDataZipValidator.validate(partFile);
            if (!validation.valid) {
                listener.onFailure("invalid-xlsx:" + validation.reason, null);
                return;
            }
            // 字节数与 fileSize / Content-Length 不一致不算失败，只 warn 便于排查
            if (fileSize != null && fileSize > 0 && written != fileSize) {
                logWarn(TAG + " 字节数与后端 fileSize 不一致（仅告警，不判失败）: written=" + written + ", fileSize=" + fileSize);
            } else if (totalBytes > 0 && written != totalBytes) {
                logWarn(TAG + " 字节数与 Content-Length 不一致（仅告警，不判失败）: written=" + written + ", contentLength=" + totalBytes);
            }
            // 收尾进度
            listener.onProgress(written, totalBytes > 0 ? totalBytes : written);
            listener.onSuccess(written);
        } catch (Throwable t) {
            // The cast is erased, so the original Throwable is thrown as-is and the caller's catch
            // sees its real type.
            throw MeterDataExportDownloader.<RuntimeException>sneakyThrow(t);
        }
    }

    /**
     * 关闭 OkHttp Response，捕获所有异常。
     */
    private static void closeQuietly(Response response) {
        // Response is never null here; both callers pass the one delivered by OkHttp.
        try {
            response.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * 关闭输出流，忽略所有 IOException。null 安全。
     */
    private static void closeQuietly(OutputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 关闭输入流，忽略所有 IOException。null 安全。
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 调用 MyLogger.e 打印诊断。instance 未初始化时静默跳过。
     */
    private static void logWarn(String message) {
        // Warnings are written at error level through MyLogger.e.
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e(message);
        }
    }

    /**
     * 借助泛型绕过 checked exception：把任意异常原样重新抛出，编译器视为 runtime。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass without a
        // throws clause. The declared return type only lets callers write throw.
        throw (T) t;
    }
}
