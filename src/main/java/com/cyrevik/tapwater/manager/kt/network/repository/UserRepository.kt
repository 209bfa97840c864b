/*
 * Holds an AuthService and passes its NetworkMonitor to BaseRepository; it declares no methods
 * itself.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
import com.cyrevik.tapwater.manager.kt.network.api.AuthService

class UserRepository(
    private val apiService: AuthService,
    networkMonitor: NetworkMonitor
) : BaseRepository(networkMonitor)
