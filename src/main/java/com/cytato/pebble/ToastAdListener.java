package com.cytato.pebble;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Logs ad events to standard output. No toast is shown.
 */
public class ToastAdListener extends AdListener {
  // AdListener is the class used to allow several message types.
  // Here, it is used to report ad events on the console.
 
  // Context supplied by the hosting activity.
  private Context mContext;
  public ToastAdListener(Context context) {
    mContext = context;
  }
 
  @Override
   public void onAdLoaded() {
       System.out.println("onAdLoaded");

   }

   public void onAdFailedToLoad(int errorCode)
   {
       // An unrecognised error code leaves the reason empty, so only "-Error" is printed.
       String errorReason = "";
       switch(errorCode)
       {
           case AdRequest.ERROR_CODE_INTERNAL_ERROR:
               errorReason = "Internal error";
               break;
           case AdRequest.ERROR_CODE_INVALID_REQUEST:
               errorReason = "Invalid request";
               break;
           case AdRequest.ERROR_CODE_NETWORK_ERROR:
               errorReason = "Network Error";
               break;
           case AdRequest.ERROR_CODE_NO_FILL:
               errorReason = "No fill";
               break;
       }
     
       System.out.println(errorReason + "-Error");
    
   }

   /**
    * Opening an ad is not logged.
    */
   public void onAdOpened()
   {
   }

   public void onAdClosed()
   {
       System.out.println("onAdClosed");

   }

   public void onAdLeftApplication()
   {
       System.out.println("onAdLeftApplication");

   }
  
}
