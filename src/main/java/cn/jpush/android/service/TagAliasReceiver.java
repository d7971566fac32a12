/*
 * Handles tag/alias broadcasts by fetching the callback holder stored under the intent's
 * tagalias_seqid and removing it. It then reports a timeout or the delivered result code with the
 * holder's alias and tags, and finally tells ServiceInterface through onTagAliasResult.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.ResultCodes;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasCallbackHolder;
import cn.jpush.android.util.LogUtil;

final class TagAliasReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		 LogUtil.debug();
         // A missing extra gives -1, which is not 0, so it still goes to the lookup; only a seqid
         // of 0 is dropped.
         long rid = intent.getLongExtra("tagalias_seqid", -1L);
         String action;
         TagAliasCallback callback;
         TagAliasCallbackHolder holder = null;
         if(rid == 0L)
         {
         	  return;
         } else
         {
        	  action = intent.getAction();
        	  holder = ServiceInterface.getTagAliasCallback(rid);
        	  if(holder != null)
        	  {
        		  callback = holder.callback;
        		  ServiceInterface.removeTagAliasCallback(rid);
        	  }
        	  else
        	  {
        		  callback = null;
        		  new StringBuilder("tagalias callback is null; rid=").append(rid);
        		  LogUtil.warn();
        	  }
         }
         // The body returns on its first pass, so it runs exactly once.
         do
         {
             if(action.equals("cn.jpush.android.intent.TAG_ALIAS_TIMEOUT"))
             {
        		 if(callback != null)
        			 callback.gotResult(ResultCodes.TIMEOUT, holder.alias, holder.tags);
             } else
             if(action.equals("cn.jpush.android.intent.TAG_ALIAS_CALLBACK") && callback != null)
            	 callback.gotResult(intent.getIntExtra("tagalias_callbackcode", -1), holder.alias, holder.tags);
             // This runs for either action, for any other action, and when no callback was found.
             ServiceInterface.onTagAliasResult(context);
             return;
         } while(true);
	}
}
