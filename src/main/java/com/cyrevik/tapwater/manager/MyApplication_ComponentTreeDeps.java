/*
 * Empty marker class that names the application's Hilt component tree.
 */
package com.cyrevik.tapwater.manager;

public final class MyApplication_ComponentTreeDeps {

}
