package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.comment.CommentsBean;
import com.pp.assistant.bean.comment.ReplyCommentBean;
import com.pp.assistant.data.CommentsData;
import com.pp.assistant.data.ListData;
import com.pp.assistant.data.RatingData;

import java.lang.reflect.Type;

/**
 * Commands 56 to 59, the comments of an app: a page of its comments (56), its rating (57), the
 * posting of a comment, answered with its id (58), and a page of a comment's replies (59).
 */
final class Request56 extends JsonRequest {

    Request56(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        switch (item.getCommandId()) {
            case 57:
                return RatingData.class;
            case 58:
                return CommentsData.class;
            case 59:
                return new TypeToken<ListData<ReplyCommentBean>>() {
                }.getType();
            default:
                return new TypeToken<ListData<CommentsBean>>() {
                }.getType();
        }
    }
}
