/*
 * Static helpers for comments on an object identified by an id and a type string. sendComment
 * rejects blank text with a prompt, otherwise posts the comment through NetRequest and reports the
 * outcome by reading SERVICE_FLAG from the raw JSON reply. startPublicCommentsActivity opens
 * PublicCommentsActivity, handing over the id, type and title as Intent extras. The private
 * constructor keeps the class from being instantiated.
 */
package com.talletia.travel.jn.comment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentManager {
    private CommentManager(){
    };

    /**
     * 发送评论
     */
    public static void sendComment(final Context mContext, String comment,
                                   String id, String type) {
        // Trimming makes whitespace-only input such as "   " count as empty, so it only shows the
        // prompt and sends no request.
        if (comment.trim().length() == 0) {
            Toast.makeText(mContext, "输入你想说的内容", Toast.LENGTH_SHORT).show();
        } else {
            new NetRequest<String>().request(
                    HttpCustomParams.getSendCommentHttpParams(id, type,
                            comment),
                    new NetRequest.ReceiveResultListenner<String>() {
                        @Override
                        public void onSuccess(String object, String jsonString) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(jsonString);
                                // Success means SERVICE_FLAG equals exactly "Y"; any other value,
                                // such as "N", shows the failure toast. A reply without the key
                                // throws JSONException, which lands in the catch below and shows
                                // no toast.
                                if(jsonObject.getString("SERVICE_FLAG").equals("Y")){
                                    Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT)
                                            .show();
                                }else{
                                    Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT)
                                            .show();                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(VolleyError error) {
                            // A network or Volley error shows the same message as a server-side
                            // rejection.
                            Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
        }
    }
    
    
    
    public static void startPublicCommentsActivity(Context mContext,String id, String commentType,String title) {
        Intent i = new Intent(mContext, PublicCommentsActivity.class);
        // The extras are keyed by literal strings, so whatever reads them must use these same
        // keys.
        i.putExtra("objectid", id);
        i.putExtra("objectkey", commentType);
        i.putExtra("titlekey",title);
        mContext.startActivity(i);
    }
}
