/*
 * Singleton object that declares no members.
 */
package com.lanvarel.shimeji.live.shimejilife.util

object Utils {

}
