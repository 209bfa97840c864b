/*
 * Runs one export of meter data at a time. A Session asks the server to start an export, polls its
 * progress, downloads the file through a .part file into a private staging directory, and then
 * passes it to the caller's Delivery. Each session sends exactly one onFinished through Callback.
 * The manager tracks the running session in activeSession: start sets it and Session.finish clears
 * it. Network, download and delivery results are reposted through the Scheduler, so in production
 * all state changes run one after another on the main looper, and handlers check finished or
 * cancelled because late results can still arrive.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.MeterDataExportConstant;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.MeterDataExportErrorClassifier;
import com.cyrevik.tapwater.manager.service.callback.MeterDataExportListener;
import com.cyrevik.tapwater.manager.service.vo.MeterDataExportProgressVo;
import com.cyrevik.tapwater.manager.service.vo.MeterDataExportTriggerVo;
import com.cyrevik.tapwater.manager.util.MeterDataExportBackoff;
import com.cyrevik.tapwater.manager.util.MeterDataExportDownloader;
import com.cyrevik.tapwater.manager.util.MeterDataExportFileNameSanitizer;
import com.cyrevik.tapwater.manager.util.MeterDataExportStagingFiles;
import com.cyrevik.tapwater.manager.util.StorageSpaceChecker;

import java.io.File;

import okhttp3.Call;

/**
 * <p>
 * 抄表数据 Excel 导出管理器：触发导出 → 轮询进度 → 下载到应用私有暂存目录 → 交给 {@link Delivery} 保存或分享。
 * </p><p>
 * 同一时刻只允许一个会话在途。{@link #start}、{@link Session#cancel}、{@link Session#continueWaiting}
 * 须在主线程调用；网络与下载回调经 {@link Scheduler} 投递后再处理。
 * </p>
 */
public class MeterDataExportManager
{

	private static final String TAG = "tw_" + MeterDataExportManager.class.getSimpleName();

	/** 暂存目录中超过此时长未修改的文件在下次发起导出时清理。 */
	private static final long STALE_PURGE_MS = 24L * 3600 * 1000;

	/** 单例 */
	private static volatile MeterDataExportManager instance = null;

	/**
	 * 导出后的落地方式，由调用方按用户点击的按钮决定。
	 */
	public enum Action
	{
		/** 保存文件。 */
		DOWNLOAD,
		/** 系统分享。 */
		SHARE,
		/** 发送到微信。 */
		SHARE_WECHAT,
	}

	/**
	 * 会话结束终态。
	 */
	public enum Terminal
	{
		/** 成功完成（含已成功 deliver） */
		SUCCESS,
		/** 失败 */
		FAILED,
		/** 用户取消 */
		CANCELLED,
		/** 登录失效且未能在等待时间内恢复 */
		LOGIN_EXPIRED,
	}

	/**
	 * 导出阶段。
	 */
	public enum Phase
	{
		/**
		 * GENERATING is also reported while waiting for login recovery, after continueWaiting, and
		 * while re-exporting an expired task, not only while the server builds data.
		 */
		GENERATING,
		UPLOADING,
		DOWNLOADING,
		SAVING
	}

	/**
	 * 生命周期回调，在调度线程（生产环境为主线程）上调用。
	 * 会话开始后 {@link #onFinished} 只调用一次，且是本会话最后一个回调。
	 */
	public interface Callback
	{
		/** 阶段推进；message 为可直接展示的提示（如「正在生成数据…」）。 */
		void onPhase(Phase phase, String message);

		/** 下载进度。 */
		void onDownloadProgress(long downloadedBytes, long contentLength);

		/** 暂态网络故障重试时回调，attempt 从 1 起。 */
		void onNetworkRetrying(int attempt, int maxAttempts);

		/** 轮询窗口用尽（会话已暂停轮询）。调用方可选择继续→{@link Session#continueWaiting()}，或取消→{@link Session#cancel()}。 */
		void onBudgetExhausted();

		/**
		 * 会话结束。
		 * @param message 终态说明（成功文案、失败原因、取消说明等）
		 */
		void onFinished(Terminal terminal, String message);
	}

	/**
	 * 落地委托：由调用方实现「拿到暂存成品后，按 action 保存或分享」。
	 * 完成后通过 {@link DeliveryCallback} 告知结果；DOWNLOAD 成功或用户取消时 manager 会删除暂存成品。
	 */
	public interface Delivery
	{
		/**
		 * The implementation may answer later and from any thread; the session reposts each
		 * DeliveryCallback result through the scheduler before acting on it.
		 */
		void deliver(DeliveryRequest request, DeliveryCallback callback);
	}

	/** 交给 {@link Delivery} 的请求。{@code stagedFile} 为暂存目录下的成品。 */
	public static final class DeliveryRequest
	{
		/**
		 * The file already exists here, because deliver is only reached after the .part file was
		 * renamed to this path.
		 */
		public final File stagedFile;
		/**
		 * Normally the sanitized name; when none was set, deliver falls back to the staged file's
		 * own name.
		 */
		public final String fileName;
		public final Action action;

		public DeliveryRequest(File stagedFile, String fileName, Action action)
		{
			this.stagedFile = stagedFile;
			this.fileName = fileName;
			this.action = action;
		}
	}

	/** 落地结果回调：三者调用其一。 */
	public interface DeliveryCallback
	{
		/** 已保存/已交给系统分享。 */
		void onDelivered(String message);

		/** 用户取消，不视为错误。 */
		void onUserCancelled();

		/** 落地失败。 */
		void onFailed(String message);
	}

	/** 当前进行中的会话；非 null 且未结束即「已有导出在途」。 */
	private Session activeSession;

	/** 是否已有导出会话在途。 */
	public boolean isBusy()
	{
		// finish clears activeSession, so this is normally just a null check; isActive also covers
		// a session that ended but is still referenced.
		return null != activeSession && activeSession.isActive();
	}

	/**
	 * 发起并启动一次导出，须在主线程调用。
	 * 已有会话在途、参数无效时返回 null；callback 非 null 时会先收到 {@link Callback#onFinished} 说明原因。
	 */
	public Session start(Long enterpriseId, String cycleDate, Action action, Callback callback, Delivery delivery)
	{
		// With no callback there is nowhere to report the reason, so the call returns null
		// silently; a null delivery is accepted here and only fails later, in deliver, after the
		// download.
		if (null == callback || null == action)
		{
			return null;
		}
		if (null == cycleDate || 0 == cycleDate.length())
		{
			callback.onFinished(Terminal.FAILED, "抄表周期无效，无法导出");
			return null;
		}
		// 同一时刻只允许一个导出在途。
		if (isBusy())
		{
			logError(TAG + " 拒绝并发导出：已有会话在途, enterpriseId=" + enterpriseId + ", cycleDate=" + cycleDate);
			callback.onFinished(Terminal.FAILED, "正在处理其他导出任务，请稍候再试");
			return null;
		}
		// activeSession is set before begin, so a finish reached synchronously during begin (for
		// example cancel called from onPhase) clears it again. cleanupStaging runs before the new
		// session writes anything and removes only files older than a day.
		Session session = new Session(enterpriseId, cycleDate, action, callback, delivery);
		activeSession = session;
		cleanupStaging();
		session.begin();
		return session;
	}

	private static final ExportApi DEFAULT_API = new ExportApi()
	{
		@Override
		public void trigger(String cycleDate, MeterDataExportListener listener)
		{
			EnterpriseService.meterDataExportTrigger(cycleDate, listener);
		}

		@Override
		public void progress(String taskId, MeterDataExportListener listener)
		{
			EnterpriseService.meterDataExportProgress(taskId, listener);
		}

		@Override
		public void downloadUrl(String taskId, MeterDataExportListener listener)
		{
			EnterpriseService.meterDataExportDownloadUrl(taskId, listener);
		}
	};

	/**
	 * A missing MyAppService counts as not expired, so waitTokenRecovery resumes at its first
	 * check.
	 */
	private static final TokenState DEFAULT_TOKEN_STATE = new TokenState()
	{
		@Override
		public boolean isTokenExpired()
		{
			MyAppService app = MyAppService.getInstance();
			return null != app && app.isTimeout4Token();
		}
	};

	/**
	 * Wall-clock time, so a change to the device clock shifts every elapsed-time check: the poll
	 * window, the 30-minute cap, the login wait and the stale purge.
	 */
	private static final Clock DEFAULT_CLOCK = new Clock()
	{
		@Override
		public long now()
		{
			return System.currentTimeMillis();
		}
	};

	private static final Downloader DEFAULT_DOWNLOADER = new Downloader()
	{
		@Override
		public Call download(String downloadUrl, File outFile, Long expectedSize, MeterDataExportDownloader.Listener listener)
		{
			// expectedSize 为轮询返回的 fileSize。
			return MeterDataExportDownloader.download(downloadUrl, outFile, expectedSize, listener);
		}
	};

	/**
	 * 获取单例实例（使用真实网络/落盘实现），以 {@link MyApplication#getInstance()} 作为暂存目录来源。
	 */
	public static MeterDataExportManager getInstance()
	{
		if (null == instance)
		{
			synchronized (MeterDataExportManager.class)
			{
				if (null == instance)
				{
					// The application object is the Context used to resolve the staging directory;
					// the other collaborators are the production defaults above.
					instance = new MeterDataExportManager(
							MyApplication.getInstance(),
							DEFAULT_API,
							new MainScheduler(),
							DEFAULT_TOKEN_STATE,
							DEFAULT_CLOCK,
							DEFAULT_DOWNLOADER);
				}
			}
		}
		return instance;
	}

	private final Context appContext;
	private final ExportApi api;
	private final Scheduler scheduler;
	private final TokenState tokenState;
	private final Clock clock;
	private final Downloader downloader;

	/** 仅测试覆盖暂存目录用；生产为 null，走应用私有目录。 */
	private File stagingDirOverride;

	private MeterDataExportManager(Context appContext, ExportApi api, Scheduler scheduler,
	                               TokenState tokenState, Clock clock, Downloader downloader)
	{
		this.appContext = appContext;
		this.api = api;
		this.scheduler = scheduler;
		this.tokenState = tokenState;
		this.clock = clock;
		this.downloader = downloader;
	}

	/**
	 * 创建测试实例：注入假 api/scheduler/tokenState/clock/downloader 与暂存目录，绕开单例。
	 */
	static MeterDataExportManager createForTest(Context appContext, ExportApi api, Scheduler scheduler,
	                                            TokenState tokenState, Clock clock, Downloader downloader,
	                                            File stagingDirOverride)
	{
		MeterDataExportManager inst = new MeterDataExportManager(appContext, api, scheduler, tokenState, clock, downloader);
		inst.stagingDirOverride = stagingDirOverride;
		return inst;
	}

	// ------------------------------------------------------------------------
	// Session：一次导出的状态机
	// ------------------------------------------------------------------------

	/**
	 * 导出会话句柄，由 {@link #start} 创建。调用方可持有以取消（{@link #cancel}）或在轮询窗口用尽后继续等待
	 * （{@link #continueWaiting}）。所有方法须在主线程调用。
	 */
	public final class Session
	{
		/**
		 * Used only in the log summary written by finish.
		 */
		private final Long enterpriseId;
		private final String cycleDate;
		private final Action action;
		private final Callback callback;
		private final Delivery delivery;

		/** 网络回调看门狗：长时间无任何回调即判定响应丢失并失败收敛。 */
		private final MeterDataExportWatchdog watchdog;

		/** 用户已主动取消。 */
		private boolean cancelled;
		/** 会话已到终态；守卫所有异步回调。 */
		private boolean finished;
		/** 服务端导出任务 id；为空时轮询会重新触发导出。 */
		private String taskId;
		/** 当前阶段（供 {@link #cancel} 选择文案）。 */
		private Phase currentPhase;
		/** 下载直链失效后已重新获取过一次；再次失效直接失败。 */
		private boolean resigned;
		/** 连续网络失败次数，成功一次清零；达上限则放弃会话。 */
		private int consecutiveFailures;
		/** 任务失效后是否已自动重新导出过一次；防止无限重导。 */
		private boolean autoRetriggered;
		/** 轮询窗口用尽后暂停，等待用户选择继续或取消。 */
		private boolean budgetPaused;
		/** 系统繁忙的重试次数，按 BUSY_BACKOFF_MS 退避。 */
		private int busyRetries;
		/** 开始等待登录恢复的时刻；0 表示未在等待。 */
		private long tokenWaitStartMs;
		/** 会话开始时刻；继续等待的总时长以此封顶 30 分钟。 */
		private long sessionStartMs;
		/** 当前轮询窗口的起点。 */
		private long windowStartMs;
		/** 进行中的下载请求。 */
		private Call downloadCall;
		/** 成品文件与下载中的临时文件。 */
		private File stagedFile, partFile;
		/** 净化后的成品文件名。 */
		private String stagedDisplayName;


		Session(Long enterpriseId, String cycleDate, Action action, Callback callback, Delivery delivery)
		{
			this.enterpriseId = enterpriseId;
			this.cycleDate = cycleDate;
			this.action = action;
			this.callback = callback;
			this.delivery = delivery;
			// The watchdog is started in begin and continueWaiting, touched by every progress,
			// failure and download callback, suspended during delivery and stopped in finish. When
			// it reports a stall the session ends as FAILED; finish ignores the call if the
			// session has already ended.
			this.watchdog = new MeterDataExportWatchdog(scheduler, clock, new MeterDataExportWatchdog.Callback()
			{
				@Override
				public void onStalled()
				{
					logError(TAG + " 看门狗：超过 90000ms 无任何回调，判定响应丢失并收终态, taskId=" + taskId);
					Session.this.finish(Terminal.FAILED, "网络响应异常，请重试");
				}
			});
		}

		public boolean isCancelled()
		{
			return cancelled;
		}

		boolean isActive()
		{
			return !finished;
		}

		void begin()
		{
			// Both timestamps start at the same instant, so the first 15-minute poll window and
			// the 30-minute cap in continueWaiting are measured from session start.
			sessionStartMs = clock.now();
			watchdog.start();
			windowStartMs = sessionStartMs;
			notifyPhase(Phase.GENERATING, "正在生成数据…");
			trigger();
		}

		/**
		 * 取消导出：停止调度与下载、删除临时文件并以 {@link Terminal#CANCELLED} 结束。
		 * 若已进入 SAVING 阶段，已开始的保存或分享仍可能完成，文案会如实说明。
		 */
		public void cancel()
		{
			// Repeated calls after the end do nothing, so the UI may call cancel freely.
			if (finished)
			{
				return;
			}
			cancelled = true;
			// Drops queued polls, busy backoffs and login checks, so nothing scheduled earlier
			// runs after cancellation.
			scheduler.cancelAll();
			if (null != downloadCall)
			{
				downloadCall.cancel();
				downloadCall = null;
			}
			// 取消后下载失败回调不再清理 .part，这里直接删除。
			deleteQuietly(partFile);
			// The staged file is not deleted here: in SAVING the delivery may still be using it.
			boolean saving = Phase.SAVING == currentPhase;
			String msg = saving ? "已取消（已开始的保存或分享可能仍会完成）" : "已取消导出";
			finish(Terminal.CANCELLED, msg);
		}

		/** 轮询窗口用尽后用户选择继续：开新窗口并续轮询；会话总时长超过 30 分钟则失败。 */
		public void continueWaiting()
		{
			// Ignored unless the poll window actually paused the session.
			if (finished || !budgetPaused)
			{
				return;
			}
			// 1,800,000 ms is 30 minutes from sessionStartMs, and the cap is checked only here.
			// Example: a continue at minute 29 passes and opens a new 15-minute window that runs
			// to minute 44; a continue at minute 30 fails.
			if (clock.now() - sessionStartMs >= 1800000L)
			{
				finish(Terminal.FAILED, "已等待超过 30 分钟，请稍后重新导出");
				return;
			}
			budgetPaused = false;
			watchdog.start();
			windowStartMs = clock.now();
			// The new window starts with a clean retry count, so earlier network errors do not
			// shorten it.
			consecutiveFailures = 0;
			notifyPhase(Phase.GENERATING, "正在继续等待导出…");
			poll();
		}

		// --- 内部阶段推进 ---

		private void trigger()
		{
			if (finished)
			{
				return;
			}
			// Each request gets its own Listener; its results are reposted and then checked
			// against finished and cancelled.
			api.trigger(cycleDate, new Listener());
		}

		private void poll()
		{
			// budgetPaused also stops polls coming from waitTokenRecovery or from retries while
			// the user decides.
			if (finished || cancelled || budgetPaused)
			{
				return;
			}
			// An empty id occurs after TASK_INVALID clears it, or before any trigger has
			// succeeded. Polling then falls back to triggering.
			if (null == taskId || 0 == taskId.length())
			{
				// 无 task id，回到触发。
				trigger();
				return;
			}
			// 900,000 ms is 15 minutes. With the window starting at t=0, a poll at t=905,000
			// pauses instead of sending a request.
			if (clock.now() - windowStartMs >= 900000L)
			{
				// 轮询窗口（15 分钟）用尽：暂停并交给用户决定是否继续等待。
				budgetPaused = true;
				// Clears pending retries so the paused session stays quiet until continueWaiting
				// or cancel.
				scheduler.cancelAll();
				notifyBudgetExhausted();
				return;
			}
			api.progress(taskId, new Listener());
		}

		/** 延迟 delayMs 后轮询一次。 */
		private void schedulePoll(long delayMs)
		{
			scheduler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					poll();
				}
			}, delayMs);
		}

		private void handleTriggered(MeterDataExportTriggerVo vo)
		{
			// If the server returns an empty id, the scheduled poll falls back to triggering
			// again.
			taskId = vo.getTaskId();
			consecutiveFailures = 0;
			// Busy retries are reset only when a trigger succeeds, not by progress responses.
			busyRetries = 0;
			notifyPhase(Phase.GENERATING, "正在生成数据…");
			// A zero delay still goes through the scheduler, so polling starts after the current
			// handler returns instead of nesting inside it.
			schedulePoll(0);
		}

		private void handleProgress(MeterDataExportProgressVo vo)
		{
			consecutiveFailures = 0;

			if (vo.isDoing())
			{
				notifyPhase(vo.isUploadingPhase() ? Phase.UPLOADING : Phase.GENERATING,
						vo.isUploadingPhase() ? "正在上传文件（大文件可能较慢）…" : "正在生成数据…");
				// While the task is running, the server is polled every 10 seconds until the
				// window runs out.
				schedulePoll(10000L);
				return;
			}
			if (vo.isSuccess())
			{
				if (!vo.isDownloadable())
				{
					// 成功但无下载地址，无法继续。
					finish(Terminal.FAILED, "导出成功但未返回下载地址，请重试");
					return;
				}
				download(vo);
				return;
			}
			if (vo.isFailed())
			{
				// Only a null reason gets the default text; an empty reason is shown as it is.
				String reason = vo.getFailReason();
				String msg = (null == reason) ? "导出失败，请稍后重试" : reason;
				finish(Terminal.FAILED, msg);
				return;
			}
			// 未知状态值：按失败收敛，避免无限轮询。
			finish(Terminal.FAILED, "导出返回了未知状态，请重试");
		}

		private void handleFailure(MeterDataExportErrorClassifier.Kind kind, Integer code, String msg)
		{
			if (finished || cancelled)
			{
				return;
			}
			// safeMsg lets the branches below test length() > 0 to choose between the server's
			// text and a default.
			String safeMsg = (null == msg) ? "" : msg;
			switch (kind)
			{
				case TOKEN_TIMEOUT:
				case LOGIN_INVALID:
					// 登录态失效：等待令牌恢复后再继续。
					waitTokenRecovery();
					return;
				case TASK_INVALID:
					// autoRetriggered is never reset, so each session re-exports an expired task
					// at most once; a second TASK_INVALID fails.
					if (!autoRetriggered)
					{
						autoRetriggered = true;
						taskId = null;
						notifyPhase(Phase.GENERATING, "任务已过期，正在重新导出…");
						trigger();
					}
					else
					{
						finish(Terminal.FAILED, safeMsg.length() > 0 ? safeMsg : "导出任务已失效，请重新导出");
					}
					return;
				case BUSY:
					busyRetries++;
					// busyRetries counts from 1 and indexes busyRetries - 1. With a three-entry
					// table, busy replies 1 to 3 wait for entries 0 to 2, and the fourth fails.
					if (busyRetries > MeterDataExportConstant.BUSY_BACKOFF_MS.length)
					{
						finish(Terminal.FAILED, safeMsg.length() > 0 ? safeMsg : "系统繁忙，请稍后重试");
						return;
					}
					final long delay = MeterDataExportConstant.BUSY_BACKOFF_MS[busyRetries - 1];
					scheduler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							// A busy reply leads to a new trigger, not a poll, even when a taskId
							// is already known.
							trigger();
						}
					}, delay);
					return;
				case NETWORK:
				case SERVER_LOSE:
				case RETRYABLE:
					consecutiveFailures++;
					// Failures 1 to 5 are retried and the sixth in a row ends the session. The
					// count is reset by any progress response, a successful trigger, login
					// recovery or continueWaiting.
					if (consecutiveFailures > 5)
					{
						finish(Terminal.FAILED, "网络异常，导出已中断，请重试");
						return;
					}
					notifyNetworkRetrying(consecutiveFailures, 5);
					// The retry is a poll, which triggers again when no taskId exists yet.
					schedulePoll(MeterDataExportBackoff.delayFor(consecutiveFailures));
					return;
				default:
					finish(Terminal.FAILED, safeMsg.length() > 0 ? safeMsg : "导出失败，请稍后重试");
			}
		}

		/** 登录失效后每秒检查令牌是否恢复，最多等待 30 秒。 */
		private void waitTokenRecovery()
		{
			if (finished || cancelled)
			{
				return;
			}
			// Zero means no wait is in progress: the first entry records the start time and shows
			// the notice once; later one-second re-entries keep that start time.
			if (0 == tokenWaitStartMs)
			{
				tokenWaitStartMs = clock.now();
				notifyPhase(Phase.GENERATING, "登录状态已失效，正在恢复…");
			}
			// The comparison is strict. With checks about once a second from t=0, the check at
			// 30,000 ms still continues and the one near 31,000 ms ends with LOGIN_EXPIRED.
			if (clock.now() - tokenWaitStartMs > 30000L)
			{
				finish(Terminal.LOGIN_EXPIRED, "登录状态已失效，请重新登录后重试");
				return;
			}
			if (!tokenState.isTokenExpired())
			{
				// Cleared so that a later login failure starts a new 30-second wait.
				tokenWaitStartMs = 0;
				consecutiveFailures = 0;
				// 令牌已恢复：有任务则继续轮询，否则重新触发。
				if (null == taskId || 0 == taskId.length())
				{
					trigger();
				}
				else
				{
					poll();
				}
				return;
			}
			scheduler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					waitTokenRecovery();
				}
			}, 1000L);
		}

		private void download(MeterDataExportProgressVo vo)
		{
			File staging = stagingDir();
			if (null == staging)
			{
				finish(Terminal.FAILED, "无法创建暂存目录，请检查存储后重试");
				return;
			}
			// The free-space check uses the size reported by the server, before any byte is
			// written.
			long need = StorageSpaceChecker.requiredBytes(vo.getFileSize());
			if (!StorageSpaceChecker.hasEnoughSpace(staging, need))
			{
				finish(Terminal.FAILED, "存储空间不足（需约 " + StorageSpaceChecker.toMb(need) + "MB），请清理后重试");
				return;
			}
			// stagedDisplayName is set inside the argument, so deliver can offer the sanitized
			// name even if resolve picks a different file name on disk.
			stagedFile = MeterDataExportStagingFiles.resolve(staging,
					stagedDisplayName = MeterDataExportFileNameSanitizer.sanitize(vo.getFileName(), cycleDate));
			// 先下载到 .part 临时文件，完成后再改名为成品。
			partFile = new File(staging, stagedFile.getName() + "." + ((null == taskId || 0 == taskId.length()) ? "session" : taskId) + ".part");
			// Removes a leftover part file from an earlier attempt, so the downloader writes into
			// a fresh file.
			deleteQuietly(partFile);
			notifyPhase(Phase.DOWNLOADING, "正在下载…");
			// The returned Call is kept so that cancel and finish can stop the transfer.
			downloadCall = downloader.download(vo.getDownloadUrl(), partFile, vo.getFileSize(), new DownloadListener(vo));
		}

		private void onDownloaded(long length)
		{
			// A success arriving after the end only removes the part file; the staged file is not
			// touched.
			if (finished || cancelled)
			{
				deleteQuietly(partFile);
				return;
			}
			if (!partFile.exists())
			{
				finish(Terminal.FAILED, "下载文件丢失，请重试");
				return;
			}
			// The rename happens only after a complete download, so stagedFile never holds a
			// partial file.
			if (!partFile.renameTo(stagedFile))
			{
				logError(TAG + " 成品改名失败: " + partFile.getAbsolutePath() + " -> " + stagedFile.getAbsolutePath());
				deleteQuietly(partFile);
				finish(Terminal.FAILED, "保存文件失败，请重试");
				return;
			}
			deliver();
		}

		private void onDownloadFailed(String reason, Throwable cause, MeterDataExportProgressVo vo)
		{
			if (finished || cancelled)
			{
				return;
			}
			// The partial file is removed before either a retry or a failure.
			deleteQuietly(partFile);
			// 直链返回 4xx：重新获取一次下载地址；再次失败直接失败收敛。
			if (!resigned && null != reason && reason.startsWith("http-4"))
			{
				resigned = true;
				logError(TAG + " 直链失效(" + reason + ")，重签一次");
				notifyPhase(Phase.DOWNLOADING, "链接已过期，正在重新获取…");
				api.downloadUrl(taskId, new Listener());
				return;
			}
			logError(TAG + " 下载失败 reason=" + reason + ", taskId=" + taskId + ", fileSize=" + (null != vo ? vo.getFileSize() : null) + ", ex=" + cause);
			finish(Terminal.FAILED, "下载失败，请重试");
		}

		private String savingPhaseText()
		{
			if (Action.DOWNLOAD == action)
			{
				return "正在保存文件…";
			}
			if (Action.SHARE_WECHAT == action)
			{
				return "正在准备发送到微信…";
			}
			return "正在准备分享…";
		}

		private void deliver()
		{
			if (null == delivery)
			{
				finish(Terminal.FAILED, "导出已完成但无法保存，请稍后在「分享 Excel」中重试");
				return;
			}
			// 进入保存/分享阶段，等待用户操作期间暂停看门狗。
			watchdog.suspend();
			notifyPhase(Phase.SAVING, savingPhaseText());
			DeliveryRequest request = new DeliveryRequest(stagedFile, null != stagedDisplayName ? stagedDisplayName : stagedFile.getName(), action);
			delivery.deliver(request, new DeliveryCallback()
			{
				@Override
				public void onDelivered(final String resultMessage)
				{
					// Reposting moves the result onto the scheduler thread, whatever thread the
					// delivery used.
					scheduler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// 保存完成后删除暂存成品；分享时保留。
							if (Action.DOWNLOAD == action)
							{
								deleteQuietly(stagedFile);
							}
							finish(Terminal.SUCCESS, null == resultMessage ? "已保存" : resultMessage);
						}
					});
				}

				@Override
				public void onUserCancelled()
				{
					scheduler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// 用户放弃保存/分享：删除暂存成品。
							deleteQuietly(stagedFile);
							finish(Terminal.CANCELLED, "已取消保存");
						}
					});
				}

				@Override
				public void onFailed(final String message)
				{
					scheduler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// A failed delivery keeps the staged file on disk.
							finish(Terminal.FAILED, null == message ? "保存失败，请重试" : message);
						}
					});
				}
			});
		}

		void finish(Terminal terminal, String message)
		{
			if (finished)
			{
				return;
			}
			// finished is set first, so any finish, cancel or queued callback reached from within
			// the steps below returns at once.
			finished = true;
			watchdog.stop();
			scheduler.cancelAll();
			if (null != downloadCall)
			{
				downloadCall.cancel();
				downloadCall = null;
			}
			// The identity check keeps an old session's late finish from clearing a newer session.
			if (activeSession == this)
			{
				activeSession = null;
			}
			String summary = "会话结束 terminal=" + terminal + ", msg=" + message
					+ ", enterpriseId=" + enterpriseId + ", cycleDate=" + cycleDate + ", taskId=" + taskId;
			if (Terminal.SUCCESS == terminal)
			{
				logInfo(TAG + " " + summary);
			}
			else
			{
				logError(TAG + " " + summary);
			}
			try
			{
				// The state is already final, so an exception from the caller is logged and cannot
				// change the outcome.
				callback.onFinished(terminal, message);
			}
			catch (Exception e)
			{
				logError(TAG + " onFinished 回调异常: " + e);
			}
		}

		private void notifyPhase(Phase phase, String message)
		{
			// currentPhase is updated before the callback, so cancel picks the right text even if
			// onPhase throws.
			currentPhase = phase;
			try
			{
				callback.onPhase(phase, message);
			}
			catch (Exception e)
			{
				logError(TAG + " onPhase 回调异常: " + e);
			}
		}

		private void notifyDownloadProgress(long downloaded, long total)
		{
			try
			{
				callback.onDownloadProgress(downloaded, total);
			}
			catch (Exception e)
			{
				logError(TAG + " onDownloadProgress 回调异常: " + e);
			}
		}

		private void notifyNetworkRetrying(int attempt, int max)
		{
			try
			{
				callback.onNetworkRetrying(attempt, max);
			}
			catch (Exception e)
			{
				logError(TAG + " onNetworkRetrying 回调异常: " + e);
			}
		}

		private void notifyBudgetExhausted()
		{
			try
			{
				callback.onBudgetExhausted();
			}
			catch (Exception e)
			{
				logError(TAG + " onBudgetExhausted 回调异常: " + e);
			}
		}

		private void deleteQuietly(File file)
		{
			if (null != file && file.exists())
			{
				if (!file.delete())
				{
					logError(TAG + " 删除暂存文件失败: " + file.getAbsolutePath());
				}
			}
		}

		/** 导出接口回调：投递到调度线程后再处理。 */
		private final class Listener implements MeterDataExportListener
		{
			@Override
			public void onTriggered(final MeterDataExportTriggerVo vo)
			{
				scheduler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (finished || cancelled)
						{
							return;
						}
						handleTriggered(vo);
					}
				});
			}

			@Override
			public void onProgress(final MeterDataExportProgressVo vo)
			{
				// The watchdog is touched when the result arrives, before the repost, so time
				// spent waiting in the queue does not count toward a stall.
				watchdog.touch();
				scheduler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// A progress result that arrives after the window paused is dropped;
						// continueWaiting sends a fresh poll.
						if (finished || cancelled || budgetPaused)
						{
							return;
						}
						handleProgress(vo);
					}
				});
			}

			@Override
			public void onFailure(MeterDataExportErrorClassifier.Kind kind, final Integer code, final String msg)
			{
				watchdog.touch();
				scheduler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// handleFailure checks finished and cancelled itself.
						handleFailure(kind, code, msg);
					}
				});
			}
		}

		private final class DownloadListener implements MeterDataExportDownloader.Listener
		{
			/**
			 * Kept only to log the expected file size when the download fails.
			 */
			private final MeterDataExportProgressVo vo;

			DownloadListener(MeterDataExportProgressVo vo) { this.vo = vo; }

			@Override
			public void onProgress(final long downloadedBytes, final long contentLength)
			{
				watchdog.touch();
				scheduler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (finished || cancelled)
						{
							return;
						}
						notifyDownloadProgress(downloadedBytes, contentLength);
					}
				});
			}

			@Override
			public void onSuccess(final long totalDownloadedBytes)
			{
				watchdog.touch();
				scheduler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// onDownloaded checks for a finished or cancelled session itself and
						// cleans up the part file in that case.
						onDownloaded(totalDownloadedBytes);
					}
				});
			}

			@Override
			public void onFailure(final String reason, final Throwable cause)
			{
				watchdog.touch();
				scheduler.post(new Runnable()
				{
					@Override
					public void run()
					{
						onDownloadFailed(reason, cause, vo);
					}
				});
			}
		}
	}

	// ------------------------------------------------------------------------
	// 工具
	// ------------------------------------------------------------------------

	/**
	 * 解析并确保暂存目录存在：测试覆盖目录 → {@link Context#getExternalFilesDir} → 应用私有内部目录。
	 */
	private File stagingDir()
	{
		// The override is returned without creating it or checking that it exists.
		if (null != stagingDirOverride)
		{
			return stagingDirOverride;
		}
		if (null == appContext)
		{
			return null;
		}
		File base = appContext.getExternalFilesDir(null);
		if (null == base)
		{
			base = appContext.getFilesDir();
		}
		if (null == base)
		{
			return null;
		}
		File dir = new File(base, "meter_export");
		// exists() is checked again after mkdirs fails, so a directory created in the meantime is
		// still accepted.
		if (!dir.exists() && !dir.mkdirs() && !dir.exists())
		{
			return null;
		}
		return dir;
	}

	/**
	 * 删除暂存目录中超过 {@link #STALE_PURGE_MS} 未修改的文件。
	 */
	void cleanupStaging()
	{
		File staging = stagingDir();
		if (null == staging)
		{
			return;
		}
		File[] files = staging.listFiles();
		if (null == files)
		{
			return;
		}
		// Files last modified before clock.now() minus one day are removed.
		long cutoff = clock.now() - STALE_PURGE_MS;
		for (File f : files)
		{
			// Subdirectories are skipped; only plain files directly inside the staging directory
			// are purged.
			if (null == f || !f.isFile())
			{
				continue;
			}
			if (f.lastModified() < cutoff)
			{
				if (!f.delete())
				{
					logError(TAG + " 暂存清理失败: " + f.getAbsolutePath());
				}
			}
		}
	}

	private void logError(String msg)
	{
		try
		{
			MyLogger logger = MyLogger.getInstance();
			if (null != logger)
			{
				logger.e(msg);
			}
		}
		catch (Exception ignore)
		{
			// 日志失败不影响导出流程。
		}
	}

	private void logInfo(String msg)
	{
		try
		{
			MyLogger logger = MyLogger.getInstance();
			if (null != logger)
			{
				logger.i(msg);
			}
		}
		catch (Exception ignore)
		{
			// 日志失败不影响导出流程。
		}
	}

	// ------------------------------------------------------------------------
	// 调度与时钟抽象/默认实现（便于测试注入）
	// ------------------------------------------------------------------------

	/**
	 * 轮询/退避调度。生产用主线程 Handler 实现，使回调处理天然串行。
	 */
	interface Scheduler
	{
		void post(Runnable r);

		void postDelayed(Runnable r, long delayMs);

		/** 取消所有尚未触发的任务。 */
		void cancelAll();
	}

	/** 基于主线程 Handler 的调度实现。 */
	static final class MainScheduler implements Scheduler
	{
		/**
		 * The handler is bound to the main looper when the scheduler is created, so every posted
		 * task runs on the main thread.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void post(Runnable r)
		{
			handler.post(r);
		}

		@Override
		public void postDelayed(Runnable r, long delayMs)
		{
			handler.postDelayed(r, delayMs);
		}

		@Override
		public void cancelAll()
		{
			// A null token removes every pending callback and message on this handler, which is
			// owned by this scheduler alone.
			handler.removeCallbacksAndMessages(null);
		}
	}

	interface TokenState
	{
		/**
		 * Returns true while the login token is expired; waitTokenRecovery checks it about once a
		 * second for up to 30 seconds.
		 */
		boolean isTokenExpired();
	}

	/** 可注入时钟，默认取墙钟时间。 */
	interface Clock
	{
		long now();
	}

	/**
	 * 导出 API 抽象：触发、查询进度、重新获取下载地址。
	 */
	interface ExportApi
	{
		void trigger(String cycleDate, MeterDataExportListener listener);

		void progress(String taskId, MeterDataExportListener listener);

		void downloadUrl(String taskId, MeterDataExportListener listener);
	}

	/** 下载抽象：测试可注入假实现，避免真实 OkHttp 下载。 */
	interface Downloader
	{
		/** expectedLength 为轮询返回的文件大小，由 manager 透传。 */
		Call download(String downloadUrl, File outFile, Long expectedLength, MeterDataExportDownloader.Listener listener);
	}

}
