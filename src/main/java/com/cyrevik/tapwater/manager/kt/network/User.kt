package com.cyrevik.tapwater.manager.kt.network

/**
 * 用户信息（AuthService 的用户接口载体；调用方不读取其字段）
 */
class User
