/*
 * Starts GetDataIntentService using the application-wide context held in GlobalContext.context.
 */
package com.dorraro.pinch.userhome;

import com.torvinor.im.GlobalContext;
import com.dorraro.pinch.service.GetDataIntentService;

public class DataServiceStarter {
    public void startDataService(){
        GetDataIntentService.startService(GlobalContext.context);
    }
}
