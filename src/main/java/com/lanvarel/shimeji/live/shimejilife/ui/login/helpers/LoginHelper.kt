/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.login.helpers

class LoginHelper
