/*
 * Gson target for a user profile response that maps figureurl_qq_1 and figureurl_qq_2 to small and
 * middle icon URLs, beside nickname and gender.
 */
package com.pp.assistant.bean.resource.avatar;

import com.google.gson.annotations.SerializedName;

public class QQUserInfoBean {
    
    @SerializedName("figureurl_qq_1")
    public String iconUrlSmall;
    
    @SerializedName("figureurl_qq_2")
    public String iconUrlMiddle;
    
    public String nickname;
    
    public String gender;

    @Override
    public String toString() {
        // Prints all four fields on one line, and a null field prints as the text null because
        // StringBuilder.append writes that for a null String.
        StringBuilder buffer = new StringBuilder();
        buffer.append("QQUserInfoBean [iconUrlSmall=");
        buffer.append(iconUrlSmall);
        buffer.append(", iconUrlMiddle=");
        buffer.append(iconUrlMiddle);
        buffer.append(", nickname=");
        buffer.append(nickname);
        buffer.append(", gender=");
        buffer.append(gender);
        buffer.append("]");
        return buffer.toString();
    }
    
}
