/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.cyrevik.tapwater.manager.service.event;

public class TokenTimeoutSystemEvent {
}
