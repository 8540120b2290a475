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
        // Declared as Object because each case builds a different type. It stays null for any id
        // without a case, for example 269, 274 or 277.
        Object obj = null;
        // The order of the cases carries no meaning: 250 to 321 come before 1 to 248. Java rejects
        // duplicate case labels, so an id can map to only one class. Moving an id to another class
        // means removing it from its current case.
        switch (protocol.getCommandId()) {
            case 295:
                obj = new EvaluationRequest295(protocol, url, method);
                break;
            case 296:
                obj = new DesignAwardRequest296(protocol, url, method);
                break;
            case 298:
                obj = new Request298(protocol, url, method);
                break;
            case 299:
                // This constructor takes only protocol, as do those for ids 27, 28, 49, 52, 53,
                // 108, 142, 154, 158 and 163. The url and method passed to createRequest never
                // reach these requests.
                obj = new Request299(protocol);
                break;
            case 300:
                obj = new Request300(protocol, url, method);
                break;
            case 301:
                obj = new Request301(protocol, url, method);
                break;
            case 302:
                obj = new Request302(protocol, url, method);
                break;
            case 303:
                obj = new Request303(protocol, url, method);
                break;
            case 304:
                obj = new Request304(protocol, url, method);
                break;
            case 305:
                obj = new Request305(protocol, url, method);
                break;
            case 306:
                obj = new Request306(protocol, url, method);
                break;
            case 307:
                obj = new Request307(protocol, url, method);
                break;
            case 308:
                obj = new Request308(protocol, url, method);
                break;
            case 309:
                obj = new Request309(protocol, url, method);
                break;
            case 310:
                obj = new Request310(protocol, url, method);
                break;
            case 311:
                obj = new RegisterEmsCodeDataHandler(protocol, url, method);
                break;
            case 312:
                // Both 312 and 266 build RegisterHandler, so a change to that handler affects both
                // ids.
                obj = new RegisterHandler(protocol, url, method);
                break;
            case 313:
                obj = new Request313(protocol, url, method);
                break;
            case 314:
                obj = new Request314(protocol, url, method);
                break;
            case 315:
                obj = new Request315(protocol, url, method);
                break;
            case 316:
                obj = new Request316(protocol, url, method);
                break;
            case 317:
                obj = new Request317(protocol, url, method);
                break;
            case 318:
                obj = new Request318(protocol, url, method);
                break;
            case 319:
                obj = new Request319(protocol, url, method);
                break;
            case 320:
                obj = new Request320(protocol, url, method);
                break;
            case 321:
                obj = new Request321(protocol, url, method);
                break;
            case 250:
                obj = new Request250(protocol, url, method);
                break;
            case 251:
                obj = new ActiveAccountHandler(protocol, url, method);
                break;
            case 252:
                obj = new ActiveTelHandler(protocol, url, method);
                break;
            case 253:
                obj = new ChangePasswordHandler(protocol, url, method);
                break;
            case 254:
                obj = new SecurityChangePasswordHandler(protocol, url, method);
                break;
            case 255:
                obj = new ModifyPasswordHandler(protocol, url, method);
                break;
            case 256:
                obj = new VerifiActiveAccountCodeHandler(protocol, url, method);
                break;
            case 257:
                obj = new EditProfileItemHandler(protocol, url, method);
                break;
            case 258:
                obj = new SendVerificationHandler(protocol, url, method);
                break;
            case 259:
                obj = new NeedResetPasswordHandler(protocol, url, method);
                break;
            case 260:
                obj = new VerificationCheckHandler(protocol, url, method);
                break;
            case 261:
                obj = new CompleteProfileHandler(protocol, url, method);
                break;
            case 262:
                obj = new VerificationConfirmHandler(protocol, url, method);
                break;
            case 263:
                obj = new FindPasswordHandler(protocol, url, method);
                break;
            case 264:
                obj = new ResetPasswordHandler(protocol, url, method);
                break;
            case 265:
                obj = new LoginHandler(protocol, url, method);
                break;
            case 266:
                obj = new RegisterHandler(protocol, url, method);
                break;
            case 267:
                obj = new BindAccountHandler(protocol, url, method);
                break;
            case 268:
                obj = new SmsContentHandler(protocol, url, method);
                break;
            case 270:
                obj = new ProfileDetailHandler(protocol, url, method);
                break;
            case 271:
                obj = new UploadAvatarHandler(protocol, url, method);
                break;
            case 272:
                obj = new ChannelRequest272(protocol, url, method);
                break;
            case 273:
                obj = new Request273(protocol, url, method);
                break;
            case 276:
                // 276 shares GiftClickLogTask with 109, 149, 208, 213, 234, 246, 249, 282 and 283.
                // These ids sit in separate cases, but all build it the same way except 208.
                obj = new GiftClickLogTask(protocol, url, method);
                break;
            case 278:
                obj = new Request278(protocol, url, method);
                break;
            case 279:
                obj = new Request279(protocol, url, method);
                break;
            case 280:
                obj = new Request280(protocol, url, method);
                break;
            case 284:
                obj = new Request284(protocol, url, method);
                break;
            case 286:
                obj = new Request286(protocol, url, method);
                break;
            case 287:
                obj = new TopicDetailRequest287(protocol, url, method);
                break;
            case 288:
                obj = new GiftDialogView(protocol, url, method);
                break;
            case 289:
                obj = new TopicDetailRequest289(protocol, url, method);
                break;
            case 291:
                obj = new Request291(protocol, url, method);
                break;
            case 293:
            case 294:
                // This is the only constructor here that gets the command id as an argument, so
                // the one class can act on either 293 or 294. The id is read again from protocol
                // rather than passed as a fixed value.
                obj = new GiftResultCallback(protocol, protocol.getCommandId(), url, method);
                break;
            case 1:
                obj = new Request1(protocol, url, method);
                break;
            case 7:
                obj = new Request7(protocol, url, method);
                break;
            case 8:
                obj = new Request8(protocol, url, method);
                break;
            case 9:
                obj = new Request9(protocol, url, method);
                break;
            case 10:
                obj = new Request10(protocol, url, method);
                break;
            case 11:
                obj = new Request11(protocol, url, method);
                break;
            case 12:
            // Three ids far apart share GiftDownloadLogTask, each constructed identically.
            case 133:
            case 193:
                obj = new GiftDownloadLogTask(protocol, url, method);
                break;
            case 14:
                obj = new Request14(protocol, url, method);
                break;
            case 17:
                obj = new Request17(protocol, url, method);
                break;
            case 18:
                obj = new GiftRoleMapToken(protocol, url, method);
                break;
            case 19:
                obj = new Request19(protocol, url, method);
                break;
            case 20:
                obj = new Request20(protocol, url, method);
                break;
            case 21:
                obj = new Request21(protocol, url, method);
                break;
            case 22:
                obj = new Request22(protocol, url, method);
                break;
            case 23:
                obj = new Request23(protocol, url, method);
                break;
            case 24:
                obj = new Request24(protocol, url, method);
                break;
            case 25:
            // 25 and 79 build the same Request25 with identical arguments.
            case 79:
                obj = new Request25(protocol, url, method);
                break;
            case 26:
                obj = new Request26(protocol, url, method);
                break;
            case 27:
                obj = new Request27(protocol);
                break;
            case 28:
                obj = new Request28(protocol);
                break;
            case 30:
                obj = new Request30(protocol, url, method);
                break;
            case 31:
                obj = new Request31(protocol, url, method);
                break;
            case 34:
                obj = new Request34(protocol, url, method);
                break;
            case 36:
                obj = new Request36(protocol, url, method);
                break;
            // 37, 38 and 39 all build Request37; the class cannot tell them apart except through
            // protocol.
            case 37:
            case 38:
            case 39:
                obj = new Request37(protocol, url, method);
                break;
            case 40:
            case 41:
            case 42:
            case 43:
            case 63:
            case 64:
            case 65:
            case 115:
            // 292 is grouped with 40 to 43, 63 to 65 and 115, so all nine ids build Request40 with
            // identical arguments.
            case 292:
                obj = new Request40(protocol, url, method);
                break;
            case 45:
                obj = new Request45(protocol, url, method);
                break;
            // 46, 54 and 55 share Request46, so a change to it affects all three ids.
            case 46:
            case 54:
            case 55:
                obj = new Request46(protocol, url, method);
                break;
            case 47:
                // 47 builds Request34 exactly as 34 does. Anything that distinguishes the two has
                // to come from protocol.
                obj = new Request34(protocol, url, method);
                break;
            case 49:
                obj = new Request49(protocol);
                break;
            case 50:
                obj = new Request50(protocol, url, method);
                break;
            case 51:
                obj = new Request51(protocol, url, method);
                break;
            case 52:
                obj = new Request52(protocol);
                break;
            case 53:
                obj = new Request53(protocol);
                break;
            case 56:
            case 57:
            case 58:
            case 59:
                obj = new Request56(protocol, url, method);
                break;
            case 60:
                obj = new Request60(protocol, url, method);
                break;
            case 61:
                obj = new Request61(protocol, url, method);
                break;
            case 62:
                obj = new Request62(protocol, url, method);
                break;
            // 67, 121 and 138 leave flag at whatever Request67 gives it by default.
            case 67:
            case 121:
            case 138:
                obj = new Request67(protocol, url, method);
                break;
            case 73:
                obj = new Request73(protocol, url, method);
                break;
            case 75:
                obj = new Request75(protocol, url, method);
                break;
            case 76:
                obj = new Request76(protocol, url, method);
                break;
            case 80:
                obj = new Request80(protocol, url, method);
                break;
            case 81:
            case 209:
                // Ids 81 and 209 build the same class as 67, 121 and 138 and differ only by flag.
                // Flag is set after the constructor has finished, so the constructor never sees it
                // as true; only code that runs later can react to it.
                obj = new Request67(protocol, url, method);
                ((Request67) obj).flag = true;
                break;
            case 82:
                obj = new Request82(protocol, url, method);
                break;
            case 95:
                obj = new Request95(protocol, url, method);
                break;
            case 105:
                obj = new Request105(protocol, url, method);
                break;
            case 106:
                obj = new Request106(protocol, url, method);
                break;
            case 107:
                obj = new Request107(protocol, url, method);
                break;
            case 108:
                obj = new Request108(protocol);
                break;
            case 109:
            case 149:
            case 234:
            case 246:
            case 282:
            case 283:
                obj = new GiftClickLogTask(protocol, url, method);
                break;
            case 110:
                obj = new Request110(protocol, url, method);
                break;
            case 111:
                obj = new Request111(protocol, url, method);
                break;
            case 112:
                obj = new Request112(protocol, url, method);
                break;
            case 113:
                obj = new Request113(protocol, url, method);
                break;
            case 117:
                obj = new Request117(protocol, url, method);
                break;
            case 130:
                obj = new Request130(protocol, url, method);
                break;
            case 132:
                obj = new Request132(protocol, url, method);
                break;
            case 134:
                obj = new Request134(protocol, url, method);
                break;
            case 136:
                obj = new Request136(protocol, url, method);
                break;
            case 137:
                obj = new Request137(protocol, url, method);
                break;
            case 139:
                obj = new Request139(protocol, url, method);
                break;
            case 140:
                obj = new Request140(protocol, url, method);
                break;
            case 141:
                obj = new Request141(protocol, url, method);
                break;
            case 142:
                obj = new Request142(protocol);
                break;
            case 144:
                obj = new Request144(protocol, url, method);
                break;
            case 145:
                obj = new Request145(protocol, url, method);
                break;
            // 148 and 290 share Request148 despite being far apart in number.
            case 148:
            case 290:
                obj = new Request148(protocol, url, method);
                break;
            case 151:
                obj = new Request151(protocol, url, method);
                break;
            case 153:
                obj = new Request153(protocol, url, method);
                break;
            case 154:
                obj = new Request154(protocol);
                break;
            // 155, 164 and 192 share Request155.
            case 155:
            case 164:
            case 192:
                obj = new Request155(protocol, url, method);
                break;
            case 156:
                obj = new Request156(protocol, url, method);
                break;
            case 158:
                obj = new Request158(protocol);
                break;
            case 159:
                obj = new Request159(protocol, url, method);
                break;
            case 160:
                obj = new Request160(protocol, url, method);
                break;
            case 161:
                obj = new Request161(protocol, url, method);
                break;
            case 162:
                obj = new Request162(protocol, url, method);
                break;
            case 163:
                obj = new Request163(protocol);
                break;
            case 165:
                obj = new Request165(protocol, url, method);
                break;
            case 166:
                obj = new Request166(protocol, url, method);
                break;
            case 167:
                obj = new Request167(protocol, url, method);
                break;
            case 168:
                obj = new Request168(protocol, url, method);
                break;
            case 169:
                obj = new Request169(protocol, url, method);
                break;
            case 170:
                obj = new Request170(protocol, url, method);
                break;
            case 171:
                obj = new Request171(protocol, url, method);
                break;
            case 172:
                obj = new Request172(protocol, url, method);
                break;
            case 174:
                obj = new Request174(protocol, url, method);
                break;
            case 175:
                obj = new Request175(protocol, url, method);
                break;
            case 184:
                obj = new Request184(protocol, url, method);
                break;
            case 185:
                obj = new Request185(protocol, url, method);
                break;
            case 186:
                obj = new Request186(protocol, url, method);
                break;
            case 187:
                obj = new Request187(protocol, url, method);
                break;
            case 188:
                obj = new Request188(protocol, url, method);
                break;
            // 189 and 190 share Request189.
            case 189:
            case 190:
                obj = new Request189(protocol, url, method);
                break;
            case 199:
                obj = new Request199(protocol, url, method);
                break;
            case 200:
                obj = new Request200(protocol, url, method);
                break;
            case 207:
                obj = new Request207(protocol, url, method);
                break;
            case 208:
                // Of all the ids that map to GiftClickLogTask, only 208 sets flag. It is set after
                // construction, so the constructor cannot see the true value.
                obj = new GiftClickLogTask(protocol, url, method);
                ((GiftClickLogTask) obj).flag = true;
                break;
            case 210:
                obj = new Request210(protocol, url, method);
                break;
            case 211:
                obj = new Request211(protocol, url, method);
                break;
            case 212:
                obj = new TopicDetailRequest212(protocol, url, method);
                break;
            // These two ids build GiftClickLogTask the same way as the 109 group; they are only
            // listed in a separate case.
            case 213:
            case 249:
                obj = new GiftClickLogTask(protocol, url, method);
                break;
            case 214:
                obj = new Request214(protocol, url, method);
                break;
            case 215:
                obj = new Request215(protocol, url, method);
                break;
            case 216:
                obj = new Request216(protocol, url, method);
                break;
            case 217:
                obj = new Request217(protocol, url, method);
                break;
            case 218:
                obj = new Request218(protocol, url, method);
                break;
            case 219:
                obj = new Request219(protocol, url, method);
                break;
            case 220:
                obj = new HuichuanRequest220(protocol, url, method);
                break;
            case 221:
                obj = new Request221(protocol, url, method);
                break;
            case 222:
                obj = new Request222(protocol, url, method);
                break;
            case 223:
                obj = new Request223(protocol, url, method);
                break;
            case 224:
                obj = new Request224(protocol, url, method);
                break;
            case 225:
                obj = new Request225(protocol, url, method);
                break;
            case 226:
                obj = new Request226(protocol, url, method);
                break;
            case 228:
                obj = new Request228(protocol, url, method);
                break;
            case 229:
                obj = new Request229(protocol, url, method);
                break;
            case 230:
                obj = new Request230(protocol, url, method);
                break;
            case 231:
                obj = new Request231(protocol, url, method);
                break;
            case 232:
                obj = new Request232(protocol, url, method);
                break;
            case 233:
                obj = new Request233(protocol, url, method);
                break;
            case 235:
                obj = new Request235(protocol, url, method);
                break;
            case 236:
            // 236 and 238 share Request236, while 237 between them has its own class, so
            // neighbouring ids do not imply a shared class.
            case 238:
                obj = new Request236(protocol, url, method);
                break;
            case 237:
                obj = new Request237(protocol, url, method);
                break;
            case 239:
                obj = new Request239(protocol, url, method);
                break;
            case 240:
                obj = new Request240(protocol, url, method);
                break;
            case 241:
                obj = new Request241(protocol, url, method);
                break;
            case 243:
                obj = new Request243(protocol, url, method);
                break;
            case 244:
                obj = new Request244(protocol, url, method);
                break;
            case 245:
                obj = new Request245(protocol, url, method);
                break;
            case 247:
                obj = new Request247(protocol, url, method);
                break;
            case 248:
                obj = new Request248(protocol, url, method);
                break;
        }
        // Every class built above has to extend BaseHttpRequest, because the Object result is only
        // cast here. A class that does not would still compile but would throw ClassCastException
        // at this line. When no case matched, obj is still null and the cast passes that null
        // through.
        return (BaseHttpRequest) obj;
    }
}
