/*
 * Shows the merchant onboarding home screen and wires its four buttons: apply and status query
 * each start another activity, while history and settings only show a short toast.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.cyrevik.tapwater.manager.databinding.ActivityMerchantMainBinding

class MerchantMainActivity : AppCompatActivity() {
    
    /**
     * Set in onCreate before setupUI runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMerchantMainBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchantMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Must follow the binding assignment, because every listener is attached through binding.
        setupUI()
    }
    
    private fun setupUI() {
        // 设置页面标题
        supportActionBar?.title = "商户进件系统"
        
        // 商户进件按钮
        binding.btnApply.setOnClickListener {
            // Inside the click lambda, this still refers to the activity, so it serves as the
            // Intent context.
            val intent = Intent(this, ApplyActivity::class.java)
            startActivity(intent)
        }
        
        // 进件状态查询按钮
        binding.btnQuery.setOnClickListener {
            val intent = Intent(this, StatusQueryActivity::class.java)
            startActivity(intent)
        }
        
        // 历史记录按钮
        binding.btnHistory.setOnClickListener {
            // No screen is opened here; the tap only produces a notice.
            showToast("历史记录功能开发中")
        }
        
        // 设置按钮
        binding.btnSettings.setOnClickListener {
            showToast("设置功能开发中")
        }
    }
    
    private fun showToast(message: String) {
        // Uses the activity as context, so the toast is tied to this screen.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
