/*
 * Declares a class built from an Android Context, with no members.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import android.content.Context

class ContextHolder(contexto: Context)
