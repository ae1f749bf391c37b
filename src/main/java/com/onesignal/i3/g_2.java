package com.onesignal.i3;

import com.onesignal.w1;
import com.onesignal.x0;

import org.json.JSONException;
import org.json.JSONObject;

class g_2 extends d_2{
   g_2(x0 outcomeController, a outcomeSource, com.onesignal.i3.j.b outcomeParams) {
      super(outcomeController, outcomeSource, outcomeParams);
   }

   // Adds app id and device type to the outcome JSON and passes it on with the callback
   @Override
   public void h(String appId,
                 int deviceType,
                 com.onesignal.i3.k.b onSession,
                 w1 callback) {
      try {
         // put replaces any app_id or device_type already present in the object returned by
         // onSession.g().
         JSONObject jsonObject = onSession.g();
         jsonObject.put("app_id", appId);
         jsonObject.put("device_type", deviceType);
         c_4.a(jsonObject, callback);
      }
      catch (JSONException e) {
         // On a JSON failure c_4.a is skipped and the callback is not passed on.
         a_4.a("Generating indirect outcome:JSON Failed.", e);
      }
   }
}
