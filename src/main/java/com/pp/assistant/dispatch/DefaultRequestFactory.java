/*
 * Builds the request object for one network call from the integer command id carried by a
 * LoadingItem, using a single switch in createRequest. The caller's LoadingItem, url and method go
 * into the chosen class's constructor; a few classes take only the LoadingItem, and
 * GiftResultCallback also gets the id itself. Many ids share a class, and for ids 81, 209 and 208
 * a flag field is set on the new object before it is returned. Only the id picks the class: url
 * and method never affect which branch runs. The factory has no fields, so each call builds a
 * fresh object.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.lib.http.request2.BaseHttpRequest;
import com.lib.http.request2.RequestFactory;
import com.pp.assistant.channel.ChannelRequest272;
import com.pp.assistant.home.designaward.DesignAwardRequest296;
import com.pp.assistant.home.evaluation.EvaluationRequest295;
import com.pp.assistant.huichuan.HuichuanRequest220;
import com.pp.assistant.topicdetail.GiftResultCallback;
import com.pp.assistant.topicdetail.TopicDetailRequest212;
import com.pp.assistant.topicdetail.TopicDetailRequest287;
import com.pp.assistant.topicdetail.TopicDetailRequest289;
import com.brarofen.account.facade.handler.ActiveAccountHandler;
import com.brarofen.account.facade.handler.ActiveTelHandler;
import com.brarofen.account.facade.handler.BindAccountHandler;
import com.brarofen.account.facade.handler.ChangePasswordHandler;
import com.brarofen.account.facade.handler.CompleteProfileHandler;
import com.brarofen.account.facade.handler.EditProfileItemHandler;
import com.brarofen.account.facade.handler.FindPasswordHandler;
import com.brarofen.account.facade.handler.LoginHandler;
import com.brarofen.account.facade.handler.ModifyPasswordHandler;
import com.brarofen.account.facade.handler.NeedResetPasswordHandler;
import com.brarofen.account.facade.handler.ProfileDetailHandler;
import com.brarofen.account.facade.handler.RegisterEmsCodeDataHandler;
import com.brarofen.account.facade.handler.RegisterHandler;
import com.brarofen.account.facade.handler.ResetPasswordHandler;
import com.brarofen.account.facade.handler.SecurityChangePasswordHandler;
import com.brarofen.account.facade.handler.SendVerificationHandler;
import com.brarofen.account.facade.handler.SmsContentHandler;
import com.brarofen.account.facade.handler.UploadAvatarHandler;
import com.brarofen.account.facade.handler.VerifiActiveAccountCodeHandler;
import com.brarofen.account.facade.handler.VerificationCheckHandler;
import com.brarofen.account.facade.handler.VerificationConfirmHandler;

/**
 * Turns the command id carried by a LoadingItem into a request object. For most ids the caller's
 * url and method are handed straight to the constructor, and several ids share one class.
 */
public final class DefaultRequestFactory implements RequestFactory {
    // Maps a command id to its request class; unknown ids yield null.
    @Override
    public final BaseHttpRequest createRequest(LoadingItem protocol, String url, String method) {
        // Held as Object and cast once at the end, so every branch only assigns and breaks. If no
        // case label equals the id, the switch body does nothing and the null set here is what the
        // method returns.
        Object request = null;
        // The id is read once to pick the branch; a null protocol throws NullPointerException
        // here, before any object exists. The labels are not in numeric order (295 to 321, then
        // 250 to 294, then 1 to 248). A switch matches by value, so the order has no effect, but
        // Java rejects a repeated label at compile time, so search for an id before adding it.
        switch (protocol.getCommandId()) {
            // Ids 295 and 296 build classes imported from the home subpackages, unlike most
            // branches, whose classes sit in this package.
            case 295:
                request = new EvaluationRequest295(protocol, url, method);
                break;
            case 296:
                request = new DesignAwardRequest296(protocol, url, method);
                break;
            case 298:
                request = new Request298(protocol, url, method);
                break;
            // Request299 is built from the LoadingItem alone, so the url and method passed in are
            // dropped for this id. The same holds for 27, 28, 49, 52, 53, 108, 142, 154, 158 and
            // 163.
            case 299:
                request = new Request299(protocol);
                break;
            case 300:
                request = new Request300(protocol, url, method);
                break;
            case 301:
                request = new Request301(protocol, url, method);
                break;
            case 302:
                request = new Request302(protocol, url, method);
                break;
            case 303:
                request = new Request303(protocol, url, method);
                break;
            case 304:
                request = new Request304(protocol, url, method);
                break;
            case 305:
                request = new Request305(protocol, url, method);
                break;
            case 306:
                request = new Request306(protocol, url, method);
                break;
            case 307:
                request = new Request307(protocol, url, method);
                break;
            case 308:
                request = new Request308(protocol, url, method);
                break;
            case 309:
                request = new Request309(protocol, url, method);
                break;
            case 310:
                request = new Request310(protocol, url, method);
                break;
            // Ids 311 and 312 build two different account handlers. RegisterHandler is also built
            // for 266 further down, so 312 and 266 give objects of the same class.
            case 311:
                request = new RegisterEmsCodeDataHandler(protocol, url, method);
                break;
            case 312:
                request = new RegisterHandler(protocol, url, method);
                break;
            case 313:
                request = new Request313(protocol, url, method);
                break;
            case 314:
                request = new Request314(protocol, url, method);
                break;
            case 315:
                request = new Request315(protocol, url, method);
                break;
            case 316:
                request = new Request316(protocol, url, method);
                break;
            case 317:
                request = new Request317(protocol, url, method);
                break;
            case 318:
                request = new Request318(protocol, url, method);
                break;
            case 319:
                request = new Request319(protocol, url, method);
                break;
            case 320:
                request = new Request320(protocol, url, method);
                break;
            case 321:
                request = new Request321(protocol, url, method);
                break;
            // Ids 250 to 271 mostly build handlers from the account facade package, with
            // Request250 the one class from this package. Id 269 has no label, so a LoadingItem
            // with id 269 leaves request null.
            case 250:
                request = new Request250(protocol, url, method);
                break;
            case 251:
                request = new ActiveAccountHandler(protocol, url, method);
                break;
            case 252:
                request = new ActiveTelHandler(protocol, url, method);
                break;
            case 253:
                request = new ChangePasswordHandler(protocol, url, method);
                break;
            case 254:
                request = new SecurityChangePasswordHandler(protocol, url, method);
                break;
            case 255:
                request = new ModifyPasswordHandler(protocol, url, method);
                break;
            case 256:
                request = new VerifiActiveAccountCodeHandler(protocol, url, method);
                break;
            case 257:
                request = new EditProfileItemHandler(protocol, url, method);
                break;
            case 258:
                request = new SendVerificationHandler(protocol, url, method);
                break;
            case 259:
                request = new NeedResetPasswordHandler(protocol, url, method);
                break;
            case 260:
                request = new VerificationCheckHandler(protocol, url, method);
                break;
            case 261:
                request = new CompleteProfileHandler(protocol, url, method);
                break;
            case 262:
                request = new VerificationConfirmHandler(protocol, url, method);
                break;
            case 263:
                request = new FindPasswordHandler(protocol, url, method);
                break;
            case 264:
                request = new ResetPasswordHandler(protocol, url, method);
                break;
            case 265:
                request = new LoginHandler(protocol, url, method);
                break;
            // Same class as id 312 above, built with the same three arguments, so ids 266 and 312
            // give equivalent objects apart from the LoadingItem passed in.
            case 266:
                request = new RegisterHandler(protocol, url, method);
                break;
            case 267:
                request = new BindAccountHandler(protocol, url, method);
                break;
            case 268:
                request = new SmsContentHandler(protocol, url, method);
                break;
            case 270:
                request = new ProfileDetailHandler(protocol, url, method);
                break;
            case 271:
                request = new UploadAvatarHandler(protocol, url, method);
                break;
            // Ids 272 and 273 are followed by gaps at 274, 275 and 277, which have no labels and
            // so return null.
            case 272:
                request = new ChannelRequest272(protocol, url, method);
                break;
            case 273:
                request = new Request273(protocol, url, method);
                break;
            // GiftClickLogTask is built in four separate case groups: 276 here, the six ids from
            // 109, 208 (which also sets a flag), and 213 with 249. A change to its constructor
            // therefore affects twelve ids.
            case 276:
                request = new GiftClickLogTask(protocol, url, method);
                break;
            case 278:
                request = new Request278(protocol, url, method);
                break;
            case 279:
                request = new Request279(protocol, url, method);
                break;
            case 280:
                request = new Request280(protocol, url, method);
                break;
            case 284:
                request = new Request284(protocol, url, method);
                break;
            case 286:
                request = new Request286(protocol, url, method);
                break;
            // Ids 287 and 289 build topic detail classes from another package. Id 288 between them
            // builds GiftDialogView, and 285 has no label and returns null.
            case 287:
                request = new TopicDetailRequest287(protocol, url, method);
                break;
            case 288:
                request = new GiftDialogView(protocol, url, method);
                break;
            case 289:
                request = new TopicDetailRequest289(protocol, url, method);
                break;
            case 291:
                request = new Request291(protocol, url, method);
                break;
            // Both ids fall through to one constructor that, unlike the others, also receives the
            // id from a second getCommandId call. The same class is built for both, so this
            // argument is the only constructor input that depends on which id matched. For id 294
            // it gets the LoadingItem, the value from getCommandId, url and method.
            case 293:
            case 294:
                request = new GiftResultCallback(protocol, protocol.getCommandId(), url, method);
                break;
            // The low ids start here. Gaps such as 2 to 6, 13, 15 and 16 have no label, so those
            // ids return null.
            case 1:
                request = new Request1(protocol, url, method);
                break;
            case 7:
                request = new Request7(protocol, url, method);
                break;
            case 8:
                request = new Request8(protocol, url, method);
                break;
            case 9:
                request = new Request9(protocol, url, method);
                break;
            case 10:
                request = new Request10(protocol, url, method);
                break;
            case 11:
                request = new Request11(protocol, url, method);
                break;
            // Three far-apart ids, 12, 133 and 193, fall through to one GiftDownloadLogTask
            // constructor with identical arguments.
            case 12:
            case 133:
            case 193:
                request = new GiftDownloadLogTask(protocol, url, method);
                break;
            case 14:
                request = new Request14(protocol, url, method);
                break;
            case 17:
                request = new Request17(protocol, url, method);
                break;
            // Id 18 builds GiftRoleMapToken, a class whose name does not follow the RequestN
            // pattern of its neighbours, but it is built with the same three arguments.
            case 18:
                request = new GiftRoleMapToken(protocol, url, method);
                break;
            case 19:
                request = new Request19(protocol, url, method);
                break;
            case 20:
                request = new Request20(protocol, url, method);
                break;
            case 21:
                request = new Request21(protocol, url, method);
                break;
            case 22:
                request = new Request22(protocol, url, method);
                break;
            case 23:
                request = new Request23(protocol, url, method);
                break;
            case 24:
                request = new Request24(protocol, url, method);
                break;
            // Ids 25 and 79 both build Request25. There is no label for 77 or 78, so only these
            // two reach this branch.
            case 25:
            case 79:
                request = new Request25(protocol, url, method);
                break;
            case 26:
                request = new Request26(protocol, url, method);
                break;
            case 27:
                request = new Request27(protocol);
                break;
            case 28:
                request = new Request28(protocol);
                break;
            case 30:
                request = new Request30(protocol, url, method);
                break;
            case 31:
                request = new Request31(protocol, url, method);
                break;
            // Request34 is also built for id 47 in a separate case group below with the same
            // arguments, so 34 and 47 give objects of the same class.
            case 34:
                request = new Request34(protocol, url, method);
                break;
            case 36:
                request = new Request36(protocol, url, method);
                break;
            // The three consecutive ids 37, 38 and 39 share Request37. The constructor gets no id
            // argument, so any difference between them would have to come from the LoadingItem
            // itself.
            case 37:
            case 38:
            case 39:
                request = new Request37(protocol, url, method);
                break;
            // Nine ids fall through to Request40, including 115 and 292, which sit far from the 40
            // to 43 and 63 to 65 runs. For example, id 292 skips the 290 and 291 branches and
            // lands here.
            case 40:
            case 41:
            case 42:
            case 43:
            case 63:
            case 64:
            case 65:
            case 115:
            case 292:
                request = new Request40(protocol, url, method);
                break;
            case 45:
                request = new Request45(protocol, url, method);
                break;
            // Ids 46, 54 and 55 share Request46. Id 47, numerically between them, goes to
            // Request34 instead.
            case 46:
            case 54:
            case 55:
                request = new Request46(protocol, url, method);
                break;
            // Same class and arguments as case 34; the two labels are in different groups only,
            // and the objects are built the same way.
            case 47:
                request = new Request34(protocol, url, method);
                break;
            case 49:
                request = new Request49(protocol);
                break;
            case 50:
                request = new Request50(protocol, url, method);
                break;
            case 51:
                request = new Request51(protocol, url, method);
                break;
            case 52:
                request = new Request52(protocol);
                break;
            case 53:
                request = new Request53(protocol);
                break;
            // The four consecutive ids 56 to 59 all build Request56.
            case 56:
            case 57:
            case 58:
            case 59:
                request = new Request56(protocol, url, method);
                break;
            case 60:
                request = new Request60(protocol, url, method);
                break;
            case 61:
                request = new Request61(protocol, url, method);
                break;
            case 62:
                request = new Request62(protocol, url, method);
                break;
            // Request67 is built plainly for 67, 121 and 138. Ids 81 and 209 build the same class
            // but then set its flag field to true, so the two groups differ only in that field.
            case 67:
            case 121:
            case 138:
                request = new Request67(protocol, url, method);
                break;
            case 73:
                request = new Request73(protocol, url, method);
                break;
            case 75:
                request = new Request75(protocol, url, method);
                break;
            case 76:
                request = new Request76(protocol, url, method);
                break;
            case 80:
                request = new Request80(protocol, url, method);
                break;
            // The flag is assigned after the constructor returns, so nothing run during
            // construction sees true. The cast is needed because request is typed Object. Moving
            // 81 or 209 into the plain Request67 group above would drop the assignment.
            case 81:
            case 209:
                request = new Request67(protocol, url, method);
                ((Request67) request).flag = true;
                break;
            case 82:
                request = new Request82(protocol, url, method);
                break;
            case 95:
                request = new Request95(protocol, url, method);
                break;
            case 105:
                request = new Request105(protocol, url, method);
                break;
            case 106:
                request = new Request106(protocol, url, method);
                break;
            case 107:
                request = new Request107(protocol, url, method);
                break;
            case 108:
                request = new Request108(protocol);
                break;
            // Six ids share GiftClickLogTask without the flag. The same class with the same
            // arguments is also built for 276, 213 and 249 in separate groups.
            case 109:
            case 149:
            case 234:
            case 246:
            case 282:
            case 283:
                request = new GiftClickLogTask(protocol, url, method);
                break;
            case 110:
                request = new Request110(protocol, url, method);
                break;
            case 111:
                request = new Request111(protocol, url, method);
                break;
            case 112:
                request = new Request112(protocol, url, method);
                break;
            case 113:
                request = new Request113(protocol, url, method);
                break;
            case 117:
                request = new Request117(protocol, url, method);
                break;
            case 130:
                request = new Request130(protocol, url, method);
                break;
            case 132:
                request = new Request132(protocol, url, method);
                break;
            case 134:
                request = new Request134(protocol, url, method);
                break;
            case 136:
                request = new Request136(protocol, url, method);
                break;
            case 137:
                request = new Request137(protocol, url, method);
                break;
            case 139:
                request = new Request139(protocol, url, method);
                break;
            case 140:
                request = new Request140(protocol, url, method);
                break;
            case 141:
                request = new Request141(protocol, url, method);
                break;
            case 142:
                request = new Request142(protocol);
                break;
            case 144:
                request = new Request144(protocol, url, method);
                break;
            case 145:
                request = new Request145(protocol, url, method);
                break;
            // Ids 148 and 290 build Request148. Id 290 is the only one above 250 handled in this
            // lower part of the switch apart from 292 in the Request40 group.
            case 148:
            case 290:
                request = new Request148(protocol, url, method);
                break;
            case 151:
                request = new Request151(protocol, url, method);
                break;
            case 153:
                request = new Request153(protocol, url, method);
                break;
            case 154:
                request = new Request154(protocol);
                break;
            // Ids 155, 164 and 192 share Request155, while 156 to 163 and 165 to 172 each get
            // their own class.
            case 155:
            case 164:
            case 192:
                request = new Request155(protocol, url, method);
                break;
            case 156:
                request = new Request156(protocol, url, method);
                break;
            case 158:
                request = new Request158(protocol);
                break;
            case 159:
                request = new Request159(protocol, url, method);
                break;
            case 160:
                request = new Request160(protocol, url, method);
                break;
            case 161:
                request = new Request161(protocol, url, method);
                break;
            case 162:
                request = new Request162(protocol, url, method);
                break;
            case 163:
                request = new Request163(protocol);
                break;
            case 165:
                request = new Request165(protocol, url, method);
                break;
            case 166:
                request = new Request166(protocol, url, method);
                break;
            case 167:
                request = new Request167(protocol, url, method);
                break;
            case 168:
                request = new Request168(protocol, url, method);
                break;
            case 169:
                request = new Request169(protocol, url, method);
                break;
            case 170:
                request = new Request170(protocol, url, method);
                break;
            case 171:
                request = new Request171(protocol, url, method);
                break;
            case 172:
                request = new Request172(protocol, url, method);
                break;
            case 174:
                request = new Request174(protocol, url, method);
                break;
            case 175:
                request = new Request175(protocol, url, method);
                break;
            case 184:
                request = new Request184(protocol, url, method);
                break;
            case 185:
                request = new Request185(protocol, url, method);
                break;
            case 186:
                request = new Request186(protocol, url, method);
                break;
            case 187:
                request = new Request187(protocol, url, method);
                break;
            case 188:
                request = new Request188(protocol, url, method);
                break;
            // Ids 189 and 190 share Request189. The run from 191 to 198 has only 192 and 193
            // labelled, each in a shared group above.
            case 189:
            case 190:
                request = new Request189(protocol, url, method);
                break;
            case 199:
                request = new Request199(protocol, url, method);
                break;
            case 200:
                request = new Request200(protocol, url, method);
                break;
            case 207:
                request = new Request207(protocol, url, method);
                break;
            // This mirrors the 81 and 209 pattern with another class: GiftClickLogTask is built as
            // for 109 or 276, and then its flag is set to true once the constructor has finished.
            // Id 208 is the only id that produces a GiftClickLogTask with this assignment.
            case 208:
                request = new GiftClickLogTask(protocol, url, method);
                ((GiftClickLogTask) request).flag = true;
                break;
            case 210:
                request = new Request210(protocol, url, method);
                break;
            case 211:
                request = new Request211(protocol, url, method);
                break;
            case 212:
                request = new TopicDetailRequest212(protocol, url, method);
                break;
            // Ids 213 and 249 build GiftClickLogTask with no flag, the same result as the 109
            // group.
            case 213:
            case 249:
                request = new GiftClickLogTask(protocol, url, method);
                break;
            case 214:
                request = new Request214(protocol, url, method);
                break;
            case 215:
                request = new Request215(protocol, url, method);
                break;
            case 216:
                request = new Request216(protocol, url, method);
                break;
            case 217:
                request = new Request217(protocol, url, method);
                break;
            case 218:
                request = new Request218(protocol, url, method);
                break;
            case 219:
                request = new Request219(protocol, url, method);
                break;
            case 220:
                request = new HuichuanRequest220(protocol, url, method);
                break;
            case 221:
                request = new Request221(protocol, url, method);
                break;
            case 222:
                request = new Request222(protocol, url, method);
                break;
            case 223:
                request = new Request223(protocol, url, method);
                break;
            case 224:
                request = new Request224(protocol, url, method);
                break;
            case 225:
                request = new Request225(protocol, url, method);
                break;
            case 226:
                request = new Request226(protocol, url, method);
                break;
            case 228:
                request = new Request228(protocol, url, method);
                break;
            case 229:
                request = new Request229(protocol, url, method);
                break;
            case 230:
                request = new Request230(protocol, url, method);
                break;
            case 231:
                request = new Request231(protocol, url, method);
                break;
            case 232:
                request = new Request232(protocol, url, method);
                break;
            case 233:
                request = new Request233(protocol, url, method);
                break;
            case 235:
                request = new Request235(protocol, url, method);
                break;
            // Ids 236 and 238 share Request236, while 237, numerically between them, builds its
            // own Request237.
            case 236:
            case 238:
                request = new Request236(protocol, url, method);
                break;
            case 237:
                request = new Request237(protocol, url, method);
                break;
            case 239:
                request = new Request239(protocol, url, method);
                break;
            case 240:
                request = new Request240(protocol, url, method);
                break;
            case 241:
                request = new Request241(protocol, url, method);
                break;
            case 243:
                request = new Request243(protocol, url, method);
                break;
            case 244:
                request = new Request244(protocol, url, method);
                break;
            case 245:
                request = new Request245(protocol, url, method);
                break;
            case 247:
                request = new Request247(protocol, url, method);
                break;
            // Last label; the break leaves the switch as for every other case. Id 242 and anything
            // above 321 not listed earlier fall through with request still null.
            case 248:
                request = new Request248(protocol, url, method);
                break;
        }
        // Every class built above has to extend BaseHttpRequest, because the Object result is only
        // cast here. A class that does not would still compile but would throw ClassCastException
        // at this line. When no case matched, request is still null and the cast passes that null
        // through.
        return (BaseHttpRequest) request;
    }
}
