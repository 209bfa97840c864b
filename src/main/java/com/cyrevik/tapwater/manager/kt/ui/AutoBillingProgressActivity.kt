package com.cyrevik.tapwater.manager.kt.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityAutoBillingProgressBinding
import com.cyrevik.tapwater.manager.kt.network.vo.AutoBillingTaskVo
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingProgressViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 자동 정산 진행화면 Activity.
 *
 * ## 역할
 * - taskId 기반으로 폴링하여 현재 진행상황 표시
 * - 1단계 → 2단계 진행률 표시
 * - 작업 취소 기능 제공
 *
 * ## 진행상황 데이터
 * - 1단계: actualSettledCount / previewSettleableBills (성공), actualSettledFailedCount (실패)
 * - 2단계: actualNotifiedCount / previewNotifiableCount (성공), actualNotifiedFailedCount (실패)
 * - 비율 바(ProgressBar) 업데이트
 *
 * ## 종료 처리
 * - 완료 / 취소 / 실패 시: Toast + 취소버튼 GONE + 2초 후 화면 종료
 */
@AndroidEntryPoint
class AutoBillingProgressActivity : Hilt_AutoBillingProgressActivity() {

    private val TAG = "tw_AutoBillingProgressActivity"

    private lateinit var binding: ActivityAutoBillingProgressBinding
    private val viewModel: AutoBillingProgressViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoBillingProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val taskId = intent.getStringExtra("taskId")
        // Without a taskId there is nothing to poll, so the screen closes before the toolbar,
        // observers and polling are set up.
        if (taskId == null) {
            finish()
            return
        }

        setupToolbar()
        setupObservers()
        viewModel.startPolling(taskId)

        // [취소] 버튼 클릭 → 확인 다이얼로그 → 작업 취소 요청
        binding.btnCancelExecution.setOnClickListener {
            // Cancellation needs confirmation. The dialog uses the taskId from onCreate.
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.cancel_execution)
                .setMessage(R.string.confirm_cancel_execution)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    viewModel.cancelTask(taskId)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Polling stops while the screen is not in the foreground, and onResume restarts it.
        viewModel.pausePolling()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so on first launch resumePolling follows
        // startPolling.
        val taskId = intent.getStringExtra("taskId") ?: return
        viewModel.resumePolling(taskId)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupObservers() {
        viewModel.taskVo.observe(this) { taskVo ->
            if (taskVo == null) return@observe

            // 상태 텍스트
            binding.tvStatusText.text = when (taskVo.taskStatus) {
                AutoBillingProgressViewModel.TASK_STATUS_RUNNING -> getString(R.string.executing)
                AutoBillingProgressViewModel.TASK_STATUS_COMPLETED -> getString(R.string.execution_completed)
                AutoBillingProgressViewModel.TASK_STATUS_CANCELLED -> getString(R.string.execution_cancelled)
                AutoBillingProgressViewModel.TASK_STATUS_FAILED -> getString(R.string.execution_failed)
                else -> ""
            }

            // 1단계/2단계 진행률 업데이트
            val phase = viewModel.currentPhase.value ?: 1
            // The phase is read when each taskVo arrives. In phase 1 the phase-2 row shows a
            // waiting text instead of counts. Phase 2 updates both rows, so the phase-1 row shows
            // the settles made since the last phase-1 poll.
            updatePhase1(taskVo)
            if (phase == 1) {
                binding.tvPhase2Progress.text = getString(R.string.waiting_settle_complete)
                binding.tvPhase2Success.text = getString(R.string.success_count, taskVo.actualNotifiedCount)
                binding.tvPhase2Failed.text = getString(R.string.failed_count, taskVo.actualNotifiedFailedCount)
            } else {
                updatePhase2(taskVo)
            }
        }

        // 작업 완료 → Toast + 취소버튼 GONE + 2초 후 종료
        viewModel.isCompleted.observe(this) { completed ->
            if (completed) {
                binding.btnCancelExecution.visibility = android.view.View.GONE
                Toast.makeText(this, R.string.execution_completed, Toast.LENGTH_SHORT).show()
                // Closes after 2000 ms so the final status and toast stay visible. The cancel
                // button is hidden first so no cancel request can be sent during the wait.
                binding.root.postDelayed({ finish() }, 2000)
            }
        }

        // 작업 취소 완료 → Toast + 취소버튼 GONE + 2초 후 종료
        viewModel.isCancelled.observe(this) { cancelled ->
            if (cancelled) {
                binding.btnCancelExecution.visibility = android.view.View.GONE
                Toast.makeText(this, R.string.execution_cancelled, Toast.LENGTH_SHORT).show()
                binding.root.postDelayed({ finish() }, 2000)
            }
        }

        // 작업 실패 → Toast + 취소버튼 GONE + 2초 후 종료
        viewModel.isFailed.observe(this) { failed ->
            if (failed) {
                binding.btnCancelExecution.visibility = android.view.View.GONE
                Toast.makeText(this, R.string.execution_failed, Toast.LENGTH_SHORT).show()
                binding.root.postDelayed({ finish() }, 2000)
            }
        }

        // 폴링 상태로 애니메이션 제어
        viewModel.isPolling.observe(this) { polling ->
            binding.progressAnimated.visibility =
                if (polling) android.view.View.VISIBLE else android.view.View.GONE
        }

        // 폴링 에러 → 에러 상태 표시 + 재시도 버튼
        viewModel.pollingError.observe(this) { hasError ->
            if (hasError) {
                // The error colour stays on the status text until the retry button restores it.
                binding.tvStatusText.text = getString(R.string.polling_network_error)
                binding.tvStatusText.setTextColor(getColor(R.color.status_error))
                binding.btnCancelExecution.visibility = android.view.View.GONE
                binding.btnRetry.visibility = android.view.View.VISIBLE
            }
        }

        // [재시도] 버튼 → 폴링 재시작
        binding.btnRetry.setOnClickListener {
            val taskId = intent.getStringExtra(
                "taskId"
            ) ?: return@setOnClickListener

            // UI 상태 초기화
            binding.btnRetry.visibility = android.view.View.GONE
            binding.btnCancelExecution.visibility = android.view.View.VISIBLE
            // Undoes the error colour, text, hidden cancel button and hidden animation set by the
            // polling-error observer.
            binding.tvStatusText.setTextColor(getColor(R.color.primary_color))
            binding.tvStatusText.text = getString(R.string.executing)
            binding.progressAnimated.visibility = android.view.View.VISIBLE
            viewModel.startPolling(taskId)
        }

        // 에러 메시지
        viewModel.errorMessage.observe(this) { message ->
            if (!message.isNullOrBlank()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                // LiveData redelivers its last value to a new observer, for example after
                // rotation, so the message is cleared once it has been shown.
                viewModel.clearError()
            }
        }
    }

    /**
     * 1단계 진행률 업데이트.
     * actualSettledCount(성공) / previewSettleableBills(전체).
     */
    private fun updatePhase1(taskVo: AutoBillingTaskVo) {
        val success = taskVo.actualSettledCount
        val total = taskVo.previewSettleableBills
        val failed = taskVo.actualSettledFailedCount

        binding.tvPhase1Progress.text = getString(R.string.progress_format, success, total)

        // Keeps the bar's max at 1 or more. With total 0 and success 0 the bar shows empty, and
        // ProgressBar clamps any success above max to max.
        binding.progressPhase1.max = if (total > 0) total else 1
        binding.progressPhase1.progress = success

        binding.tvPhase1Success.text = getString(R.string.success_count, success)
        binding.tvPhase1Failed.text = getString(R.string.failed_count, failed)
    }

    /**
     * 2단계 진행률 업데이트.
     * actualNotifiedCount(성공) / previewNotifiableCount(전체).
     */
    private fun updatePhase2(taskVo: AutoBillingTaskVo) {
        val success = taskVo.actualNotifiedCount
        val total = taskVo.previewNotifiableCount
        val failed = taskVo.actualNotifiedFailedCount

        binding.tvPhase2Progress.text = getString(R.string.progress_format, success, total)

        binding.progressPhase2.max = if (total > 0) total else 1
        binding.progressPhase2.progress = success

        binding.tvPhase2Success.text = getString(R.string.success_count, success)
        binding.tvPhase2Failed.text = getString(R.string.failed_count, failed)
    }
}
