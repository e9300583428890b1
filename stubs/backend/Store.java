/**
 * Stand-in for the app's own backend data and business logic (the server behind /srv/services/ and
 * /ectrip/, which can't be had): an in-memory store seeded from data.json, and one method per JSON
 * service the app calls. Every answer is computed from the store and the request's para (paging from
 * MsgHeader's CURRENT_PAGE / PAGE_SIZE, the caller from TOKEN or explicit body keys), in the envelopes
 * and key names the app's parsers read.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
	/** The file-server prefix the app puts before relative paths; stripped from paths it sends back. */
	static final String FILE_HOST = "http://203.0.113.10:8090/";
	private static final String[] CAT_TEXT = {"ITEM_TYPE", "ITEM_NAME", "SON_TYPE", "ITEM_LEVEL", "REGION", "ADDRESS",
			"MOBILE_ABSTRACT", "MOBILE_BRIEF", "FEATURES", "MOBILE_NUMBER", "NODE_CODE", "DEVICE_NAME", "EMAIL", "BUSINESS",
			"BUSINESS_HOURS", "PRICE", "MERCHANT_GRADE", "IS_RECOMMEND"};

	private final SecureRandom random = new SecureRandom();
	private final List<JSONObject> users, items, goods, routes, themes, banners, notes, news, comments, favorites, follows,
			likes, orders, music, voices, versions, complaints, helps;
	private final JSONObject categories, weather;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, JSONObject> smsCodes = new HashMap<String, JSONObject>();
	private final Map<String, Long> verifiedMobiles = new HashMap<String, Long>();
	private final Map<String, Integer> photoLikes = new HashMap<String, Integer>();
	private long seq = 1;

	Store(File dataFile) throws IOException {
		JSONObject d = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8),
				Feature.OrderedField);
		users = list(d, "users");
		items = list(d, "items");
		goods = list(d, "goods");
		routes = list(d, "routes");
		themes = list(d, "themes");
		banners = list(d, "banners");
		notes = list(d, "notes");
		news = list(d, "news");
		comments = list(d, "comments");
		favorites = list(d, "favorites");
		follows = list(d, "follows");
		likes = list(d, "likes");
		orders = list(d, "orders");
		music = list(d, "music");
		voices = list(d, "voices");
		versions = list(d, "versions");
		complaints = new ArrayList<JSONObject>();
		helps = new ArrayList<JSONObject>();
		categories = d.getJSONObject("categories");
		weather = d.getJSONObject("weather");
	}

	/** Answers one service by name; null when the name is not a service of this backend. */
	synchronized JSONObject call(String service, JSONObject para, String host) {
		Req r = new Req(para, host);
		switch (service) {
		case "InquiryScenicCarouselSrv": return banners(r);
		case "QueryVerificationSrv": return sendSmsCode(r);
		case "VerificationCodeSrv": return checkSmsCode(r);
		case "ImportUserRegistrationSrv": return register(r);
		case "InquiryUserLoginSrv": return login(r);
		case "UpdateChangePasswordSrv": return changePassword(r);
		case "UserLogOutSrv": return logout(r);
		case "PageInquiryUserInformationSrv": return userInfo(r);
		case "UpdateUserInformationSrv": return updateUser(r);
		case "ImportCollectionSrv": return collect(r);
		case "InquiryCollectionSrv": return myFavorites(r);
		case "PageInquiryAllTraSrv": return catalog(r);
		case "InquiryCategorySrv": return categories(r);
		case "PageSceneVoiceNavigationSrv": return voices(r);
		case "PageImportLikeImgSrv": return photos(r);
		case "ImportLikeImgSrv": return likePhoto(r);
		case "PageInquirySwimRouteSrv": return themes(r);
		case "PageInquiryTravelRouteSrv": return routes(r);
		case "PageInquiryNearbyRecommendSrv": return nearbyRecommend(r);
		case "PageInquirySellSrv": return hotSale(r);
		case "PageInquiryGoodsSrvImpl": return goods(r);
		case "PageInquiryTravelNotesSrv": return notes(r);
		case "ImportTravelNotesSrv": return writeNote(r);
		case "PageInquiryTravelNoteLikeSrv": return noteLikes(r);
		case "ImportOperationSrv": return operation(r);
		case "InquiryBackgroundMusicSrv": return music(r);
		case "PageInquiryTouristInfoSrv": return news(r);
		case "InquiryWeatherSrv": return weather(r);
		case "ImportAskForHelpSrv": return askForHelp(r);
		case "ImportComplaintsSrv": return complain(r);
		case "InquiryVersionUpdateSrv": return version(r);
		case "InquiryFriendsSrv": return friends(r);
		case "UpdateFriendsFollowSrv": return follow(r);
		case "PageInquiryCommentSrv": return comments(r);
		case "ImportCommentSrv": return postComment(r);
		case "productInfo.action": return productInfo(r);
		case "mobileCreateOrders.action": return createOrder(r);
		case "unionpayPurchase.action": return unionpayTn(r);
		case "payNotify.action": return payNotify(r);
		case "userOrder.action": return userOrders(r);
		case "orderDetailInfo.action": return orderDetail(r);
		default: return null;
		}
	}

	/** The help requests ("helps") or complaints ("complaints") received so far (tests read them). */
	synchronized List<JSONObject> received(String kind) {
		return new ArrayList<JSONObject>("helps".equals(kind) ? helps : complaints);
	}

	/** The last SMS code made for a phone number (tests read it instead of a phone). */
	synchronized String lastSmsCode(String mobile) {
		JSONObject last = null;
		for (JSONObject c : smsCodes.values()) {
			if (mobile.equals(c.getString("MOBILE")) && (last == null || c.getLongValue("TIME") >= last.getLongValue("TIME"))) {
				last = c;
			}
		}
		return last == null ? null : last.getString("CODE");
	}

	// ------------------------------------------------------------------ home, account

	private JSONObject banners(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject b : banners) {
			JSONObject it = item(s(b, "ITEM_ID"));
			if (it == null) {
				continue;
			}
			String type = s(it, "ITEM_TYPE");
			JSONObject o = new JSONObject(true);
			o.put("ITEM_ID", it.getLongValue("ID"));
			o.put("ITEM_TYPE", "SCENE".equals(type) ? "景点" : "HOTEL".equals(type) ? "酒店" : typeName(type));
			o.put("IMG_URL", s(b, "IMG_URL").isEmpty() ? firstImage(it) : s(b, "IMG_URL"));
			o.put("ITEM_NAME", s(it, "ITEM_NAME"));
			o.put("ITEM_URL", shareUrl(type, s(it, "ID")));
			out.add(o);
		}
		JSONObject res = ok("查询成功");
		res.put("InquiryScenicCarouselSrvOutputCollection", out);
		return res;
	}

	private JSONObject sendSmsCode(Req r) {
		String mobile = r.s("MOBILE");
		if (!mobile.matches("1\\d{10}")) {
			JSONObject res = fail("请输入正确的手机号码");
			res.put("INSTANCE_ID", "");
			return res;
		}
		String code = String.format("%06d", random.nextInt(1000000));
		String instance = "SMS" + System.currentTimeMillis() + (seq++);
		JSONObject c = new JSONObject();
		c.put("MOBILE", mobile);
		c.put("CODE", code);
		c.put("TIME", System.currentTimeMillis());
		smsCodes.put(instance, c);
		System.out.println("[backend] SMS to " + mobile + ": 【泉城旅游】您的验证码是" + code + "，10分钟内有效，请勿泄露。");
		JSONObject res = ok("验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
		res.put("INSTANCE_ID", instance);
		return res;
	}

	private JSONObject checkSmsCode(Req r) {
		JSONObject c = smsCodes.get(r.s("INSTANCE_ID"));
		String mobile = r.s("MOBILE_NUMBER");
		if (c == null || !mobile.equals(c.getString("MOBILE")) || !r.s("VERIFICATION_CODE").equals(c.getString("CODE"))
				|| System.currentTimeMillis() - c.getLongValue("TIME") > 10 * 60 * 1000L) {
			return fail("验证码错误或已过期");
		}
		smsCodes.remove(r.s("INSTANCE_ID"));
		verifiedMobiles.put(mobile, System.currentTimeMillis());
		return ok("验证成功");
	}

	private boolean recentlyVerified(String mobile) {
		Long t = verifiedMobiles.get(mobile);
		return t != null && System.currentTimeMillis() - t < 30 * 60 * 1000L;
	}

	private JSONObject register(Req r) {
		String account = r.s("USER_ACCOUNT").isEmpty() ? r.s("MOBILE_NUMBER") : r.s("USER_ACCOUNT");
		String password = r.s("PASSWORD");
		if (!account.matches("1\\d{10}")) {
			return fail("请输入正确的手机号码");
		}
		if (userByAccount(account) != null) {
			return fail("该手机号已注册，请直接登录");
		}
		if (!recentlyVerified(account)) {
			return fail("请先完成手机短信验证");
		}
		if (password.length() < 6 || password.length() > 20) {
			return fail("密码长度应为6-20位");
		}
		JSONObject u = new JSONObject(true);
		u.put("USER_ID", String.valueOf(maxId(users, "USER_ID") + 1));
		u.put("USER_ACCOUNT", account);
		u.put("PASSWORD", md5(password));
		String nick = "游客" + account.substring(7);
		for (int n = 2; userByNick(nick) != null; n++) {
			nick = "游客" + account.substring(7) + "_" + n;
		}
		u.put("NICKNAME", nick);
		u.put("GENDER", "");
		u.put("MOBILE", account);
		u.put("EMAIL", r.s("EMAIL"));
		u.put("IMG_URL", "");
		u.put("REGION", "");
		u.put("SIGN", "");
		u.put("GRADE", "COMMON_GRADE");
		u.put("REG_DATE", fmt("yyyy-MM-dd", new Date()));
		u.put("DESCRIPTION", "");
		u.put("ACCOUNT_TYPE", "PLATFORM");
		u.put("IDENTITY", "TOURIST");
		u.put("DATA_FROM", r.s("DATA_FROM"));
		users.add(u);
		verifiedMobiles.remove(account);
		JSONObject res = ok("注册成功");
		res.put("USER_ID", u.getString("USER_ID"));
		return res;
	}

	private JSONObject login(Req r) {
		if (!"PLATFORM_LOGIN".equals(r.s("LOGIN_TYPE")) && !r.s("LOGIN_TYPE").isEmpty()) {
			return fail("不支持的登录方式");
		}
		JSONObject u = userByAccount(r.s("USER_ACCOUNT"));
		if (u == null || !s(u, "PASSWORD").equalsIgnoreCase(r.s("PASSWORD"))) {
			return fail("用户名或密码错误");
		}
		byte[] b = new byte[16];
		random.nextBytes(b);
		String token = hex(b);
		sessions.put(token, s(u, "USER_ID"));
		JSONObject res = ok("登录成功");
		res.put("TOKEN", token);
		res.put("TIME_OUT", fmt("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
		res.put("USER_ID", s(u, "USER_ID"));
		res.put("USER_ACCOUNT", s(u, "USER_ACCOUNT"));
		return res;
	}

	private JSONObject changePassword(Req r) {
		JSONObject u = userByAccount(r.s("USER_ACCOUNT"));
		if (u == null) {
			return fail("用户不存在");
		}
		JSONObject caller = r.tokenUser();
		if (caller != null && caller != u) {
			return fail("无权修改其他用户的密码");
		}
		String np = r.s("NEW_PASSWORD");
		if (np.length() < 6 || np.length() > 20) {
			return fail("新密码长度应为6-20位");
		}
		if (r.p.containsKey("OLD_PASSWORD")) {
			if (!md5(r.s("OLD_PASSWORD")).equalsIgnoreCase(s(u, "PASSWORD"))) {
				return fail("原密码错误");
			}
		} else if (!recentlyVerified(s(u, "USER_ACCOUNT")) && !recentlyVerified(s(u, "MOBILE"))) {
			return fail("请先完成手机短信验证");
		} else {
			verifiedMobiles.remove(s(u, "USER_ACCOUNT"));
			verifiedMobiles.remove(s(u, "MOBILE"));
		}
		u.put("PASSWORD", md5(np));
		sessions.values().removeAll(Collections.singleton(s(u, "USER_ID")));
		return ok("密码修改成功，请重新登录");
	}

	private JSONObject logout(Req r) {
		String id = sessions.remove(r.token());
		return ok(id == null ? "当前未登录" : "已退出登录");
	}

	private JSONObject userInfo(Req r) {
		JSONObject u = userByAccount(r.s("USER_ACCOUNT"));
		JSONArray out = new JSONArray();
		if (u == null) {
			JSONObject res = fail("用户不存在");
			res.put("PageInquiryUserInfoSrvOutputCollection", out);
			return res;
		}
		JSONObject viewer = userById(s(r.head, "USER_ID"));
		if (viewer == null) {
			viewer = r.tokenUser();
		}
		out.add(profile(u, viewer));
		JSONObject res = ok("查询成功");
		res.put("PageInquiryUserInfoSrvOutputCollection", out);
		return res;
	}

	private JSONObject profile(JSONObject u, JSONObject viewer) {
		String id = s(u, "USER_ID");
		JSONObject o = new JSONObject(true);
		for (String k : new String[] {"USER_ID", "USER_ACCOUNT", "NICKNAME", "GENDER", "MOBILE", "EMAIL", "IMG_URL", "REGION",
				"SIGN", "GRADE", "REG_DATE", "DESCRIPTION", "ACCOUNT_TYPE", "IDENTITY", "QQ"}) {
			o.put(k, s(u, k));
		}
		int fans = 0, following = 0, favs = 0;
		for (JSONObject f : follows) {
			fans += id.equals(s(f, "FRIEND_ID")) ? 1 : 0;
			following += id.equals(s(f, "USER_ID")) ? 1 : 0;
		}
		for (JSONObject f : favorites) {
			favs += s(u, "USER_ACCOUNT").equals(s(f, "ACCOUNT")) ? 1 : 0;
		}
		o.put("FANS_COUNT", fans);
		o.put("FOLLOW_COUNT", following);
		o.put("ARTICLE_COUNT", favs);
		o.put("IS_FOLLOW", viewer != null && isFollowing(s(viewer, "USER_ID"), id) ? "Y" : "N");
		return o;
	}

	private JSONObject updateUser(Req r) {
		JSONObject u = r.tokenUser();
		if (u == null) {
			return fail("登录已失效(TOKEN无效)，请重新登录");
		}
		if (!r.s("USER_ACCOUNT").isEmpty() && !r.s("USER_ACCOUNT").equals(s(u, "USER_ACCOUNT"))) {
			return fail("无权修改其他用户的资料");
		}
		String nick = r.s("NICKNAME");
		if (r.p.containsKey("NICKNAME")) {
			JSONObject other = userByNick(nick);
			if (nick.trim().isEmpty()) {
				return fail("昵称不能为空");
			}
			if (other != null && other != u) {
				return fail("该昵称已被使用");
			}
		}
		String gender = r.s("GENDER");
		if (r.p.containsKey("GENDER") && !gender.isEmpty() && !"男".equals(gender) && !"女".equals(gender)) {
			return fail("性别只能是男或女");
		}
		for (String k : new String[] {"IMG_URL", "NICKNAME", "MOBILE", "QQ", "EMAIL", "GENDER", "SIGN", "REGION"}) {
			if (r.p.containsKey(k)) {
				u.put(k, "IMG_URL".equals(k) ? relPath(r.s(k)) : r.s(k));
			}
		}
		JSONObject res = ok("修改成功");
		JSONArray out = new JSONArray();
		out.add(profile(u, u));
		res.put("PageInquiryUserInfoSrvOutputCollection", out);
		return res;
	}

	// ------------------------------------------------------------------ favourites

	private JSONObject collect(Req r) {
		String account = r.s("COLLECTOR_ACCOUNT");
		if (account.isEmpty() && r.tokenUser() != null) {
			account = s(r.tokenUser(), "USER_ACCOUNT");
		}
		JSONObject res;
		if (userByAccount(account) == null) {
			res = fail("请先登录");
			return res;
		}
		String method = r.s("METHOD");
		String object = canonicalId(r.s("FAVORITE_OBJECT"));
		if ("ADD".equals(method)) {
			String kind = kindOf(object);
			if (kind == null) {
				return fail("收藏对象不存在");
			}
			JSONObject f = favorite(account, object);
			if (f == null) {
				f = new JSONObject(true);
				f.put("FAVORITE_ID", String.valueOf(maxId(favorites, "FAVORITE_ID") + 1));
				f.put("ACCOUNT", account);
				f.put("OBJECT", object);
				f.put("TYPE", kind);
				f.put("TIME", now());
				favorites.add(f);
			}
			res = ok("收藏成功");
			res.put("FAVORITE_ID", s(f, "FAVORITE_ID"));
			return res;
		}
		if ("DELETE".equals(method)) {
			JSONObject f = null;
			for (JSONObject x : favorites) {
				if (s(x, "FAVORITE_ID").equals(r.s("FAVORITE_ID")) && account.equals(s(x, "ACCOUNT"))) {
					f = x;
				}
			}
			if (f == null && !object.isEmpty()) {
				f = favorite(account, object);
			}
			favorites.remove(f);
			res = ok(f == null ? "该收藏已取消" : "取消收藏成功");
			res.put("FAVORITE_ID", "");
			return res;
		}
		return fail("不支持的操作：" + method);
	}

	private JSONObject myFavorites(Req r) {
		String account = r.s("USER_ACCOUNT");
		if (account.isEmpty() && r.tokenUser() != null) {
			account = s(r.tokenUser(), "USER_ACCOUNT");
		}
		String type = r.s("COMMENT_TYPE").isEmpty() ? r.s("FAVORITE_TYPE") : r.s("COMMENT_TYPE");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (int i = favorites.size() - 1; i >= 0; i--) {
			JSONObject f = favorites.get(i);
			String kind = s(f, "TYPE");
			// the app's merchant tab knows restaurants and hotels only (its rows open one of those two details)
			boolean match = type.isEmpty() || type.equals(kind) || ("MERCHANT".equals(type)
					&& ("HOTEL".equals(kind) || "RESTAURANT".equals(kind)));
			if (account.equals(s(f, "ACCOUNT")) && match && kindOf(s(f, "OBJECT")) != null) {
				mine.add(f);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject f : r.slice(mine)) {
			String id = s(f, "OBJECT");
			String kind = s(f, "TYPE");
			JSONObject w = new JSONObject(true);
			w.put("FAVORITEITEM_ID", s(f, "FAVORITE_ID"));
			w.put("FAVORITE_TYPE", kind);
			w.put("FAVORITE_TIME", s(f, "TIME"));
			if ("SCENE".equals(kind)) {
				w.put("SCENE_FAVOITEITEM", cat(item(id), account, null, false));
			} else if ("HOTEL".equals(kind) || "RESTAURANT".equals(kind) || "ENTERTAINMENT".equals(kind)) {
				JSONObject it = item(id);
				JSONObject m = new JSONObject(true);
				m.put("MERCHANT_ID", s(it, "ID"));
				m.put("MERCHANT_TYPE", kind);
				m.put("MERCHANT_ADDRESS", s(it, "ADDRESS"));
				m.put("MERCHANT_NAME", s(it, "ITEM_NAME"));
				m.put("IMG_URL", firstImage(it));
				w.put("MERCHANT_FAVORITEITEM", m);
			} else if ("ROUTE".equals(kind)) {
				w.put("ROUTE_FAVOITEITEM", routeCamel(find(routes, "ROUTE_ID", id)));
			} else if ("NEWS".equals(kind)) {
				JSONObject n = find(news, "NEW_ID", id);
				JSONObject m = new JSONObject(true);
				m.put("id", s(n, "NEW_ID"));
				m.put("newsHead", s(n, "TOURIT_NAME"));
				m.put("newsType", s(n, "TOURIT_TYPE"));
				m.put("releaseDate", s(n, "RELEASE_DATE"));
				m.put("newsImgId", s(n, "NEW_ID") + "_1");
				m.put("newImgUrl", s(n, "IMG_URL"));
				m.put("newsInfo", s(n, "TOURIT_INFO"));
				w.put("Trours_FAVOITEITEM", m);
			} else if ("NOTES".equals(kind)) {
				w.put("TRAVENOTE_FAVOITEITEM", noteOut(find(notes, "TRAVELNOTES_ID", id), account));
			} else if ("GOODS".equals(kind)) {
				w.put("GOODS_FAVOITEITEM", goodsOut(find(goods, "GOODS_ID", id), account));
			}
			out.add(w);
		}
		return r.paged(ok("查询成功"), "PageInquiryFavoriteSrvOutputCollection", out, mine.size());
	}

	private JSONObject favorite(String account, String object) {
		for (JSONObject f : favorites) {
			if (account.equals(s(f, "ACCOUNT")) && object.equals(s(f, "OBJECT"))) {
				return f;
			}
		}
		return null;
	}

	private String favId(String account, String object) {
		JSONObject f = account == null || account.isEmpty() ? null : favorite(account, object);
		return f == null ? "" : s(f, "FAVORITE_ID");
	}

	// ------------------------------------------------------------------ catalog

	private JSONObject catalog(Req r) {
		String type = r.s("ITEM_TYPE");
		List<JSONObject> src = new ArrayList<JSONObject>();
		for (JSONObject it : items) {
			if (type.isEmpty() || type.equals(s(it, "ITEM_TYPE"))) {
				src.add(it);
			}
		}
		if (type.isEmpty() || "GOODS".equals(type)) {
			for (JSONObject g : goods) {
				src.add(goodsAsItem(g));
			}
		}
		if (type.isEmpty() || "ROUTE".equals(type)) {
			for (JSONObject rt : routes) {
				src.add(routeAsItem(rt));
			}
		}
		final double[] pos = position(r.s("X_COORDINATE"), r.s("Y_COORDINATE"));
		int scope = toInt(r.s("SCOPE"), 0);
		String kw = r.s("KEY_WORD").trim();
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject it : src) {
			if (!r.s("ITEM_ID").isEmpty() && !r.s("ITEM_ID").equals(s(it, "ID"))) {
				continue;
			}
			if (!kw.isEmpty() && !(s(it, "ITEM_NAME") + s(it, "ADDRESS") + s(it, "REGION") + s(it, "FEATURES")
					+ s(it, "MOBILE_ABSTRACT")).contains(kw)) {
				continue;
			}
			if (!r.s("SON_TYPE").isEmpty() && !r.s("SON_TYPE").equals(s(it, "SON_TYPE"))) {
				continue;
			}
			if (!r.s("ITEM_LEVEL").isEmpty() && !r.s("ITEM_LEVEL").equals(s(it, "ITEM_LEVEL"))) {
				continue;
			}
			if ("Y".equals(r.s("IS_RECOMMEND")) && !"Y".equals(s(it, "IS_RECOMMEND"))) {
				continue;
			}
			if (scope > 0 && pos != null && distance(pos, it) > scope) {
				continue;
			}
			hit.add(it);
		}
		sortItems(hit, r.s("SORT"), pos);
		String account = r.account("USER_ACCOUNT");
		JSONArray out = new JSONArray();
		for (JSONObject it : r.slice(hit)) {
			out.add(cat(it, account, pos, "SIMPLE".equals(r.s("METHOD"))));
		}
		return r.paged(ok(hit.isEmpty() ? "没有符合条件的数据" : "查询成功"), "PageInquiryAllTraSrvOutputCollection", out, hit.size());
	}

	private void sortItems(List<JSONObject> list, final String sort, final double[] pos) {
		Comparator<JSONObject> c = null;
		if ("PRICE_ASC".equals(sort) || "PRICE_DESC".equals(sort)) {
			final int sign = "PRICE_ASC".equals(sort) ? 1 : -1;
			c = new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return sign * Double.compare(toDouble(s(a, "PRICE")), toDouble(s(b, "PRICE")));
				}
			};
		} else if ("POPULAR".equals(sort)) {
			c = new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return collectCount(b) - collectCount(a);
				}
			};
		} else if ("SALES".equals(sort)) {
			c = new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return sold(b) - sold(a);
				}
			};
		} else if ("GRADE".equals(sort)) {
			c = new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(toDouble(grade(b)), toDouble(grade(a)));
				}
			};
		} else if (pos != null) {
			c = new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(distance(pos, a), distance(pos, b));
				}
			};
		}
		if (c != null) {
			Collections.sort(list, c);
		}
	}

	/** One catalog item (CAT) as the parsers read it. */
	private JSONObject cat(JSONObject it, String account, double[] pos, boolean simple) {
		JSONObject o = new JSONObject(true);
		o.put("ID", it.getIntValue("ID"));
		for (String k : CAT_TEXT) {
			if (!simple || !(k.equals("MOBILE_BRIEF") || k.equals("FEATURES") || k.equals("MOBILE_ABSTRACT"))) {
				o.put(k, s(it, k));
			}
		}
		if (!simple && it.containsKey("SET_MEALS")) {
			StringBuilder sb = new StringBuilder(s(it, "FEATURES")).append(" 招牌套餐：");
			for (Object m : it.getJSONArray("SET_MEALS")) {
				sb.append(s((JSONObject) m, "NAME")).append(' ').append(s((JSONObject) m, "PRICE")).append("元；");
			}
			o.put("FEATURES", sb.toString());
		}
		o.put("X_COORDINATE", s(it, "X_COORDINATE"));
		o.put("Y_COORDINATE", s(it, "Y_COORDINATE"));
		o.put("DISTANCE", pos == null ? "0" : distanceText(distance(pos, it)));
		o.put("COLLECTION_ID", favId(account, s(it, "ID")));
		o.put("NUMBER_SOLD", String.valueOf(sold(it)));
		o.put("COLLECT_NUMBER", String.valueOf(collectCount(it)));
		o.put("COMMENT_GRADE", grade(it));
		o.put("COMMENT_NUMBER", String.valueOf(commentCount(s(it, "ID"))));
		o.put("SHARE_URL", shareUrl(s(it, "ITEM_TYPE"), s(it, "ID")));
		o.put("IMG_URL", firstImage(it));
		o.put("PictureCollection", pics(it));
		return o;
	}

	private JSONArray pics(JSONObject it) {
		JSONArray out = new JSONArray();
		String id = s(it, "ID");
		// a restaurant's pictures are its set meals (the store parsers read each picture as a goods entry); its photo is IMG_URL
		JSONArray imgs = it.containsKey("SET_MEALS") ? null : it.getJSONArray("IMAGES");
		for (int i = 0; imgs != null && i < imgs.size(); i++) {
			String imgId = id + "_" + (i + 1);
			out.add(pic(imgId, s(it, "ITEM_TYPE"), s(it, "ITEM_NAME"), imgs.getString(i), likesOf(imgId), 48));
		}
		JSONArray meals = it.getJSONArray("SET_MEALS");
		for (int i = 0; meals != null && i < meals.size(); i++) {
			JSONObject m = meals.getJSONObject(i);
			// the store screens read a set meal's name from IMG_TYPE, its sales from CONTENT_COUNT and its price from IMG_LENTH
			out.add(pic(id + "_M" + (i + 1), s(m, "NAME"), s(m, "NAME"), s(m, "IMG_URL"), m.getIntValue("SOLD"),
					(int) toDouble(s(m, "PRICE"))));
		}
		return out;
	}

	private static JSONObject pic(String id, String type, String title, String url, int count, int height) {
		JSONObject p = new JSONObject(true);
		p.put("IMG_ID", id);
		p.put("IMG_TYPE", type);
		p.put("IMG_TITLE", title);
		p.put("IMG_URL", url);
		p.put("SPECIFICATIONS", "BIG");
		p.put("PARENT_IMG_ID", "");
		p.put("CONTENT_COUNT", count);
		p.put("COLLECTION_COUNT", 0);
		p.put("SHARE_COUNT", 0);
		p.put("IMG_WIDTH", 64);
		p.put("IMG_LENTH", height);
		return p;
	}

	private JSONObject categories(Req r) {
		String code = r.s("CATEGORY").isEmpty() ? r.s("TYPE") : r.s("CATEGORY");
		JSONArray cats = categories.getJSONArray(code);
		JSONArray out = new JSONArray();
		for (int i = 0; cats != null && i < cats.size(); i++) {
			JSONObject c = cats.getJSONObject(i);
			JSONObject o = new JSONObject(true);
			o.put("CATEGORYNAME", s(c, "CATEGORYNAME"));
			JSONArray opts = new JSONArray();
			for (Object x : c.getJSONArray("OPTIONS")) {
				JSONObject opt = new JSONObject(true);
				opt.put("MEANING", ((JSONArray) x).getString(0));
				opt.put("LOOKUP_VALUE", ((JSONArray) x).getString(1));
				opts.add(opt);
			}
			o.put("InquiryCategoryItemSrvOutputCollection", opts);
			out.add(o);
		}
		JSONObject res = cats == null ? fail("未知的分类：" + code) : ok("查询成功");
		res.put("InquiryCategorySrvOutputCollection", out);
		return res;
	}

	// ------------------------------------------------------------------ scenery

	private JSONObject voices(Req r) {
		String scene = r.s("sceneId").isEmpty() ? r.s("SCENE_ID") : r.s("sceneId");
		String sub = r.s("subSceneId").isEmpty() ? r.s("SUB_SCENE_ID") : r.s("subSceneId");
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject v : voices) {
			if ((scene.isEmpty() || scene.equals(s(v, "SCENE_ID"))) && (sub.isEmpty() || sub.equals(s(v, "SUB_SCENE_ID")))) {
				hit.add(v);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject v : r.slice(hit)) {
			JSONObject o = new JSONObject(true);
			for (String k : new String[] {"SCENE_ID", "SUB_SCENE_ID", "ITEM_CODE", "ZH_ITEM_NAME", "EN_ITEM_NAME", "ZH_REMARK",
					"EN_REMARK", "IMG_URL", "ZH_ACCESSORY_URL", "EN_ACCESSORY_URL", "ZH_BRIEF_INTRO", "EN_BRIEF_INTRO"}) {
				o.put(k, s(v, k));
			}
			out.add(o);
		}
		return r.paged(ok(hit.isEmpty() ? "暂无导览信息" : "查询成功"), "PageSceneVoiceNavigationSrvOutputCollection", out, hit.size());
	}

	private JSONObject photos(Req r) {
		JSONObject it = item(r.s("ITEM_ID"));
		JSONArray out = new JSONArray();
		if (it != null) {
			for (Object x : pics(it)) {
				JSONObject p = (JSONObject) x;
				JSONObject o = new JSONObject(true);
				o.put("IMG_ID", s(p, "IMG_ID"));
				o.put("IMG_URL", s(p, "IMG_URL"));
				o.put("IMG_TITLE", s(p, "IMG_TITLE"));
				o.put("LIKE_NUM", likesOf(s(p, "IMG_ID")));
				out.add(o);
			}
		}
		JSONObject res = it == null ? fail("景点不存在") : ok("查询成功");
		res.put("PageImportLikeImgSrvOutputCollection", out);
		return res;
	}

	private JSONObject likePhoto(Req r) {
		String imgId = r.s("IMG_ID");
		if (imgId.isEmpty() || item(imgId.split("_")[0]) == null) {
			return fail("图片不存在");
		}
		photoLikes.put(imgId, likesOf(imgId) + 1);
		JSONObject res = ok("点赞成功");
		res.put("LIKE_NUM", String.valueOf(likesOf(imgId)));
		return res;
	}

	private int likesOf(String imgId) {
		Integer n = photoLikes.get(imgId);
		return n == null ? 0 : n;
	}

	// ------------------------------------------------------------------ theme travel

	private JSONObject themes(Req r) {
		String type = r.s("TYPE");
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject t : themes) {
			if (type.isEmpty() || t.getJSONArray("TYPES").contains(type)) {
				hit.add(t);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject t : r.slice(hit)) {
			JSONObject o = new JSONObject(true);
			JSONObject route = find(routes, "ROUTE_ID", s(t, "ROUTE_ID"));
			o.put("RECOMMEND_ID", s(t, "RECOMMEND_ID"));
			o.put("RECOMMEND_NAME", s(t, "RECOMMEND_NAME"));
			o.put("RECOMMEND_TYPE", s(t, "RECOMMEND_TYPE"));
			o.put("BRIEF", s(t, "BRIEF"));
			o.put("IMG_URL", s(t, "IMG_URL").isEmpty() ? routeImage(route) : s(t, "IMG_URL"));
			o.put("ROUTE_ID", s(t, "ROUTE_ID"));
			out.add(o);
		}
		return r.paged(ok("查询成功"), "PageInquiryRecommendRouteSrvCollection", out, hit.size());
	}

	private JSONObject routes(Req r) {
		String id = canonicalId(r.s("RECOMMEND_ID"));
		int days = toInt(r.s("TRAVEL_DAYS"), 0);
		double maxPrice = toDouble(r.s("TRAVEL_PRICE"));
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject rt : routes) {
			if ((id.isEmpty() || id.equals(s(rt, "ROUTE_ID")))
					&& (r.s("TRAVEL_TYPE").isEmpty() || r.s("TRAVEL_TYPE").equals(s(rt, "TRAVEL_TYPE")))
					&& (!"Y".equals(r.s("IS_RECOMMEND")) || "Y".equals(s(rt, "IS_RECOMMEND")))
					&& (days <= 0 || days == rt.getJSONArray("DAYS").size())
					&& (maxPrice <= 0 || toDouble(s(rt, "PRICE")) <= maxPrice)) {
				hit.add(rt);
			}
		}
		String account = r.account("USER_ACCOUNT");
		JSONArray out = new JSONArray();
		for (JSONObject rt : r.slice(hit)) {
			JSONObject o = new JSONObject(true);
			for (String k : new String[] {"ROUTE_ID", "ROUTE_NAME", "TRAVEL_TYPE", "TRAVELAGENCY_ID", "TRAVELAGENCY_NAME", "BRIEF",
					"COST_DESCRIPTION", "ENGAGE_NOTICE", "SPEND", "PRICE", "IS_RECOMMEND", "DESTINATION", "TEL"}) {
				o.put(k, s(rt, k));
			}
			o.put("ROUTE_IMG_URL", routeImage(rt));
			o.put("TRAVEL_DAYS", String.valueOf(rt.getJSONArray("DAYS").size()));
			o.put("COLLECTION_ID", favId(account, s(rt, "ROUTE_ID")));
			JSONArray all = new JSONArray();
			JSONArray details = new JSONArray();
			for (Object x : rt.getJSONArray("DAYS")) {
				JSONObject day = (JSONObject) x;
				JSONObject d = new JSONObject(true);
				d.put("DAY_N", s(day, "DAY_N"));
				JSONArray acts = new JSONArray();
				for (Object y : day.getJSONArray("ACTIVITIES")) {
					JSONObject a = (JSONObject) y;
					JSONObject ao = new JSONObject(true);
					ao.put("ACTIVITY_TIME", s(a, "ACTIVITY_TIME"));
					ao.put("ACTIVITY_NAME", s(a, "ACTIVITY_NAME"));
					ao.put("ACTIVITY_DESCRIPTION", s(a, "ACTIVITY_DESCRIPTION"));
					ao.put("IMG_URL", firstImage(item(s(a, "ITEM_ID"))));
					acts.add(ao);
				}
				d.put("DayActivityCollection", acts);
				JSONArray contain = new JSONArray();
				for (Object y : day.getJSONArray("ITEMS")) {
					JSONObject it = item(String.valueOf(y));
					if (it != null) {
						JSONObject c = new JSONObject(true);
						c.put("TRA_ITEM_ID", s(it, "ID"));
						c.put("ITEM_NAME", s(it, "ITEM_NAME"));
						c.put("ITEM_TYPE", s(it, "ITEM_TYPE"));
						contain.add(c);
						if ("SCENE".equals(s(it, "ITEM_TYPE"))) {
							all.add(c);
						}
					}
				}
				d.put("DayContainCollection", contain);
				details.add(d);
			}
			o.put("routeSenceCollection", all);
			o.put("RouteDetailInfoCollection", details);
			out.add(o);
		}
		return r.paged(ok(hit.isEmpty() ? "没有符合条件的线路" : "查询成功"), "PageInquiryTravelRouteSrvOutputCollection", out, hit.size());
	}

	/** A route in the camelCase shape of the route favourites. */
	private JSONObject routeCamel(JSONObject rt) {
		JSONObject o = new JSONObject(true);
		o.put("routeId", s(rt, "ROUTE_ID"));
		o.put("routeName", s(rt, "ROUTE_NAME"));
		o.put("travelagencyId", s(rt, "TRAVELAGENCY_ID"));
		o.put("travelagencyName", s(rt, "TRAVELAGENCY_NAME"));
		o.put("brief", s(rt, "BRIEF"));
		o.put("costDescription", s(rt, "COST_DESCRIPTION"));
		o.put("engageNotice", s(rt, "ENGAGE_NOTICE"));
		o.put("routeImgUrl", routeImage(rt));
		o.put("spend", s(rt, "SPEND"));
		o.put("price", s(rt, "PRICE"));
		JSONArray all = new JSONArray();
		JSONArray details = new JSONArray();
		for (Object x : rt.getJSONArray("DAYS")) {
			JSONObject day = (JSONObject) x;
			JSONObject d = new JSONObject(true);
			d.put("dayN", s(day, "DAY_N"));
			JSONArray acts = new JSONArray();
			for (Object y : day.getJSONArray("ACTIVITIES")) {
				JSONObject a = (JSONObject) y;
				JSONObject ao = new JSONObject(true);
				ao.put("activityDescription", s(a, "ACTIVITY_DESCRIPTION"));
				ao.put("activityName", s(a, "ACTIVITY_NAME"));
				ao.put("activityTime", s(a, "ACTIVITY_TIME"));
				ao.put("imgUrl", firstImage(item(s(a, "ITEM_ID"))));
				acts.add(ao);
			}
			d.put("DayActivityCollection", acts);
			JSONArray contain = new JSONArray();
			for (Object y : day.getJSONArray("ITEMS")) {
				JSONObject it = item(String.valueOf(y));
				if (it != null) {
					JSONObject c = new JSONObject(true);
					c.put("itemId", s(it, "ID"));
					c.put("itemName", s(it, "ITEM_NAME"));
					c.put("itemType", s(it, "ITEM_TYPE"));
					contain.add(c);
					if ("SCENE".equals(s(it, "ITEM_TYPE"))) {
						JSONObject sc = new JSONObject(true);
						sc.put("traItemId", s(it, "ID"));
						sc.put("itemName", s(it, "ITEM_NAME"));
						sc.put("itemType", s(it, "ITEM_TYPE"));
						all.add(sc);
					}
				}
			}
			d.put("DayContainCollection", contain);
			details.add(d);
		}
		o.put("routeSenceCollection", all);
		o.put("routeDetailInfoCollection", details);
		return o;
	}

	private String routeImage(JSONObject rt) {
		if (rt == null) {
			return "";
		}
		if (!s(rt, "ROUTE_IMG_URL").isEmpty()) {
			return s(rt, "ROUTE_IMG_URL");
		}
		JSONArray items0 = rt.getJSONArray("DAYS").getJSONObject(0).getJSONArray("ITEMS");
		return items0.isEmpty() ? "" : firstImage(item(items0.getString(0)));
	}

	private JSONObject routeAsItem(JSONObject rt) {
		JSONObject it = new JSONObject(true);
		it.put("ID", rt.getIntValue("ROUTE_ID"));
		it.put("ITEM_TYPE", "ROUTE");
		it.put("ITEM_NAME", s(rt, "ROUTE_NAME"));
		it.put("REGION", s(rt, "DESTINATION"));
		it.put("MOBILE_ABSTRACT", s(rt, "BRIEF"));
		it.put("MOBILE_BRIEF", s(rt, "BRIEF"));
		it.put("MOBILE_NUMBER", s(rt, "TEL"));
		it.put("PRICE", s(rt, "PRICE"));
		it.put("BUSINESS", s(rt, "TRAVELAGENCY_NAME"));
		it.put("IS_RECOMMEND", s(rt, "IS_RECOMMEND"));
		JSONArray imgs = new JSONArray();
		imgs.add(routeImage(rt));
		it.put("IMAGES", imgs);
		return it;
	}

	// ------------------------------------------------------------------ online store

	private JSONObject nearbyRecommend(Req r) {
		final double[] pos = position(r.s("X_COORDINATE"), r.s("Y_COORDINATE"));
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject it : items) {
			String t = s(it, "ITEM_TYPE");
			if ("Y".equals(s(it, "IS_RECOMMEND")) && ("HOTEL".equals(t) || "RESTAURANT".equals(t) || "SCENE".equals(t))) {
				hit.add(it);
			}
		}
		sortItems(hit, "", pos);
		String account = r.account(null);
		JSONArray out = new JSONArray();
		for (JSONObject it : r.slice(hit)) {
			JSONObject o = cat(it, account, pos, false);
			o.put("ITEM_TYPE", "RESTAURANT".equals(s(it, "ITEM_TYPE")) ? "FOOD" : s(it, "ITEM_TYPE"));
			o.put("FOODCOVERIMAGE", firstImage(it));
			o.put("TRAVELDAYS", "");
			o.put("UNIT", "元");
			o.put("AVERAGESPEND", toDouble(s(it, "PRICE")));
			o.put("pictureCollection", o.remove("PictureCollection"));
			out.add(o);
		}
		return r.paged(ok("查询成功"), "PageInquiryRecommendSrvOutputCollection", out, hit.size());
	}

	private JSONObject hotSale(Req r) {
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject it : items) {
			if ("HOTEL".equals(s(it, "ITEM_TYPE")) || "RESTAURANT".equals(s(it, "ITEM_TYPE"))) {
				hit.add(it);
			}
		}
		sortItems(hit, "SALES", null);
		JSONArray out = new JSONArray();
		for (JSONObject it : r.slice(hit)) {
			JSONObject o = new JSONObject(true);
			o.put("ID", s(it, "ID"));
			o.put("NAME", s(it, "ITEM_NAME"));
			o.put("IMG_URL", firstImage(it));
			o.put("SELL_TYPE", s(it, "ITEM_TYPE"));
			o.put("PRICE", s(it, "PRICE"));
			o.put("NUMBER_SOLD", String.valueOf(sold(it)));
			out.add(o);
		}
		return r.paged(ok("查询成功"), "PageInquirySellSrvOutputCollection", out, hit.size());
	}

	private JSONObject goods(Req r) {
		List<JSONObject> hit = new ArrayList<JSONObject>();
		String kw = r.s("KEY_WORD");
		for (JSONObject g : goods) {
			if ((r.s("GOODS_ID").isEmpty() || r.s("GOODS_ID").equals(s(g, "GOODS_ID")))
					&& (r.s("CATAGORY_TYPE").isEmpty() || r.s("CATAGORY_TYPE").equals(s(g, "CATAGORY_TYPE")))
					&& (kw.isEmpty() || (s(g, "FOOD_NAME") + s(g, "BRIEF")).contains(kw))) {
				hit.add(g);
			}
		}
		final String sort = r.s("SORT");
		if (!sort.isEmpty()) {
			Collections.sort(hit, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					if ("PRICE_ASC".equals(sort) || "PRICE_DESC".equals(sort)) {
						int c = Double.compare(toDouble(price(a)), toDouble(price(b)));
						return "PRICE_ASC".equals(sort) ? c : -c;
					}
					return b.getIntValue("SOLD") - a.getIntValue("SOLD");
				}
			});
		}
		String account = r.account("USER_ACCOUNT");
		JSONArray out = new JSONArray();
		for (JSONObject g : r.slice(hit)) {
			out.add(goodsOut(g, account));
		}
		return r.paged(ok(hit.isEmpty() ? "没有符合条件的特产" : "查询成功"), "PageInquiryGoodsSrvOutputCollection", out, hit.size());
	}

	private static String price(JSONObject g) {
		return s(g, "PREFERENTIAL_PRICE").isEmpty() ? s(g, "OLD_PRICE") : s(g, "PREFERENTIAL_PRICE");
	}

	private JSONObject goodsOut(JSONObject g, String account) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[] {"GOODS_ID", "FOOD_NAME", "BRIEF", "PREFERENTIAL_PRICE", "OLD_PRICE", "BUY_DESC",
				"DETAIL_INTRO", "CATAGORY_TYPE"}) {
			o.put(k, s(g, k));
		}
		JSONObject asItem = goodsAsItem(g);
		o.put("IMG_URL", firstImage(asItem));
		o.put("NUMBER_SOLD", s(g, "SOLD"));
		o.put("COLLECTION_ID", favId(account, s(g, "GOODS_ID")));
		o.put("PictureCollection", pics(asItem));
		JSONArray like = new JSONArray();
		List<JSONObject> others = new ArrayList<JSONObject>();
		for (JSONObject x : goods) {
			if (x != g && s(x, "CATAGORY_TYPE").equals(s(g, "CATAGORY_TYPE"))) {
				others.add(x);
			}
		}
		for (JSONObject x : goods) {
			if (x != g && !others.contains(x)) {
				others.add(x);
			}
		}
		for (JSONObject x : others.subList(0, Math.min(4, others.size()))) {
			JSONObject l = new JSONObject(true);
			l.put("ID", x.getIntValue("GOODS_ID"));
			l.put("NAME", s(x, "FOOD_NAME"));
			l.put("PRICE", price(x));
			l.put("IMG_URL", firstImage(goodsAsItem(x)));
			l.put("LIKE_NUM", s(x, "SOLD"));
			like.add(l);
		}
		o.put("InquiryLikeGoodsSrvOutputCollection", like);
		return o;
	}

	private JSONObject goodsAsItem(JSONObject g) {
		JSONObject it = new JSONObject(true);
		it.put("ID", g.getIntValue("GOODS_ID"));
		it.put("ITEM_TYPE", "GOODS");
		it.put("ITEM_NAME", s(g, "FOOD_NAME"));
		it.put("SON_TYPE", s(g, "CATAGORY_TYPE"));
		it.put("MOBILE_ABSTRACT", s(g, "BRIEF"));
		it.put("MOBILE_BRIEF", s(g, "DETAIL_INTRO"));
		it.put("PRICE", price(g));
		it.put("NUMBER_SOLD", s(g, "SOLD"));
		it.put("IMAGES", g.getJSONArray("IMAGES"));
		return it;
	}

	// ------------------------------------------------------------------ travel notes

	private JSONObject notes(Req r) {
		String nick = r.s("AUTHOR_NICKNAME");
		JSONObject author = nick.isEmpty() ? null : userByNick(nick);
		String kw = r.s("KEY_WORD").trim();
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject n : notes) {
			if (!nick.isEmpty() && (author == null || !s(author, "USER_ID").equals(s(n, "AUTHOR_ID")))) {
				continue;
			}
			if (!r.s("CENSOR_STATE").isEmpty() && !r.s("CENSOR_STATE").equals(s(n, "CENSOR_STATE"))) {
				continue;
			}
			if ("Y".equals(r.s("IS_RECOMMEND")) && !"Y".equals(s(n, "IS_RECOMMEND"))) {
				continue;
			}
			JSONObject u = userById(s(n, "AUTHOR_ID"));
			if (!kw.isEmpty() && !(s(n, "TITLE") + s(n, "CONTENT").replaceAll("<[^>]*>", "") + s(n, "LOCATION")
					+ s(u, "NICKNAME")).contains(kw)) {
				continue;
			}
			hit.add(n);
		}
		Collections.sort(hit, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return s(b, "PUBLISH_TIME").compareTo(s(a, "PUBLISH_TIME"));
			}
		});
		String account = r.account("USER_ACCOUNT");
		JSONArray out = new JSONArray();
		for (JSONObject n : r.slice(hit)) {
			out.add(noteOut(n, account));
		}
		return r.paged(ok(hit.isEmpty() ? "暂无游记" : "查询成功"), "PageInquiryTravelNotesSrvOutputCollection", out, hit.size());
	}

	/**
	 * One travel note, in the keys travelnote.parser.GetTravelNoteDataUtils reads (named after the create request and
	 * the fields of home.bean.TravelNoteInfo). VIDEO_URL is absolute: the app hands it to a video player as is.
	 */
	private JSONObject noteOut(JSONObject n, String account) {
		JSONObject u = userById(s(n, "AUTHOR_ID"));
		String id = s(n, "TRAVELNOTES_ID");
		JSONObject o = new JSONObject(true);
		o.put("TRAVELNOTES_ID", id);
		o.put("TITLE", s(n, "TITLE"));
		o.put("AUTHOR_ACCOUNT", s(u, "USER_ACCOUNT"));
		o.put("AUTHOR_ID", s(u, "USER_ID"));
		o.put("AUTHOR_NICKNAME", s(u, "NICKNAME"));
		o.put("IMG_URL", s(u, "IMG_URL"));
		o.put("PUBLISH_TIME", s(n, "PUBLISH_TIME"));
		o.put("TIME_STAMP", s(n, "PUBLISH_TIME"));
		o.put("LOCATION", s(n, "LOCATION"));
		o.put("X_COORDINATE", s(n, "X_COORDINATE"));
		o.put("Y_COORDINATE", s(n, "Y_COORDINATE"));
		o.put("CONTENT", s(n, "CONTENT"));
		o.put("VIDEO_URL", s(n, "VIDEO_URL").isEmpty() ? "" : FILE_HOST + s(n, "VIDEO_URL").substring(1));
		o.put("VIDEO_IMG_URL", s(n, "VIDEO_IMG_URL"));
		o.put("ATTRACTION", s(n, "ATTRACTION"));
		int likeNum = 0;
		boolean liked = false;
		JSONObject viewer = userByAccount(account);
		for (JSONObject l : likes) {
			if (id.equals(s(l, "RELATION_ID"))) {
				likeNum++;
				liked |= viewer != null && s(viewer, "USER_ID").equals(s(l, "USER_ID"));
			}
		}
		o.put("GOOD_NUM", likeNum);
		o.put("GOOD_RET", liked ? "Y" : "N");
		o.put("COMMENT_NUM", commentCount(id));
		o.put("BROWSE_NUM", s(n, "BROWSE_NUM").isEmpty() ? "0" : s(n, "BROWSE_NUM"));
		String fav = favId(account, id);
		o.put("COLLECTION_ID", fav);
		o.put("CENSOR_RET", s(n, "CENSOR_STATE"));
		o.put("IS_RECOMMEND", s(n, "IS_RECOMMEND"));
		JSONArray pics = new JSONArray();
		JSONArray paths = n.getJSONArray("PICTURES");
		for (int i = 0; paths != null && i < paths.size(); i++) {
			pics.add(pic(id + "_" + (i + 1), "NOTES", s(n, "TITLE"), paths.getString(i), 0, 48));
		}
		o.put("PictureCollection", pics);
		return o;
	}

	private JSONObject writeNote(Req r) {
		String method = r.s("METHOD");
		JSONObject u = r.tokenUser();
		if (u == null) {
			u = userByAccount(r.s("USER_ACCOUNT"));
		}
		if (u == null) {
			u = userById(r.s("AUTHOR_ACCOUNT"));
		}
		if (u == null) {
			u = userByAccount(r.s("AUTHOR_ACCOUNT"));
		}
		if (u == null) {
			return fail("请先登录");
		}
		if ("DELETE".equals(method) || "UPDATE".equals(method)) {
			JSONObject n = find(notes, "TRAVELNOTES_ID", r.s("TRAVELNOTES_ID"));
			if (n == null) {
				return fail("游记不存在");
			}
			if (!s(u, "USER_ID").equals(s(n, "AUTHOR_ID"))) {
				return fail("只能操作自己的游记");
			}
			if ("DELETE".equals(method)) {
				notes.remove(n);
				String id = s(n, "TRAVELNOTES_ID");
				for (List<JSONObject> l : java.util.Arrays.asList(favorites, likes, comments)) {
					for (int i = l.size() - 1; i >= 0; i--) {
						if (id.equals(s(l.get(i), "OBJECT")) || id.equals(s(l.get(i), "RELATION_ID"))
								|| id.equals(s(l.get(i), "COMMENT_OBJECT"))) {
							l.remove(i);
						}
					}
				}
				return ok("删除成功");
			}
			fillNote(n, r);
			JSONObject res = ok("更新成功");
			res.put("TRAVELNOTES_ID", s(n, "TRAVELNOTES_ID"));
			return res;
		}
		if (!"CREATE".equals(method)) {
			return fail("不支持的操作：" + method);
		}
		if (r.s("TITLE").trim().isEmpty()) {
			return fail("游记标题不能为空");
		}
		for (JSONObject n : notes) {
			// a retried create (Volley resends a slow write) gets the note made the first time
			if (s(u, "USER_ID").equals(s(n, "AUTHOR_ID")) && r.s("TITLE").equals(s(n, "TITLE"))
					&& r.s("CONTENT").equals(s(n, "CONTENT")) && System.currentTimeMillis() - n.getLongValue("CREATED") < 60000) {
				JSONObject res = ok("上传成功");
				res.put("TRAVELNOTES_ID", s(n, "TRAVELNOTES_ID"));
				return res;
			}
		}
		JSONObject n = new JSONObject(true);
		n.put("TRAVELNOTES_ID", String.valueOf(maxId(notes, "TRAVELNOTES_ID") + 1));
		n.put("AUTHOR_ID", s(u, "USER_ID"));
		n.put("PUBLISH_TIME", now());
		n.put("CREATED", System.currentTimeMillis());
		n.put("CENSOR_STATE", "APPROVE_STATUS_CODE");
		n.put("IS_RECOMMEND", "N");
		n.put("BROWSE_NUM", "0");
		n.put("DATA_FROM", r.s("DATA_FROM"));
		fillNote(n, r);
		notes.add(n);
		JSONObject res = ok("上传成功");
		res.put("TRAVELNOTES_ID", s(n, "TRAVELNOTES_ID"));
		return res;
	}

	private void fillNote(JSONObject n, Req r) {
		for (String k : new String[] {"TITLE", "CONTENT", "LOCATION", "X_COORDINATE", "Y_COORDINATE"}) {
			n.put(k, r.s(k));
		}
		n.put("VIDEO_URL", relPath(r.s("VIDEO_URL")));
		n.put("VIDEO_IMG_URL", relPath(r.s("VIDEO_IMG_URL")));
		JSONArray paths = new JSONArray();
		JSONArray in = r.p.getJSONArray("PictureCollection");
		for (int i = 0; in != null && i < in.size(); i++) {
			String p = relPath(s(in.getJSONObject(i), "IMG_URL"));
			if (!p.isEmpty()) {
				paths.add(p);
			}
		}
		n.put("PICTURES", paths);
	}

	private JSONObject noteLikes(Req r) {
		String id = r.s("LIKED_OBJECT");
		if (find(notes, "TRAVELNOTES_ID", id) == null) {
			JSONObject res = fail("游记不存在");
			res.put("PageInquiryLikeSrvOutputCollection", new JSONArray());
			return res;
		}
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject l : likes) {
			if (id.equals(s(l, "RELATION_ID")) && userById(s(l, "USER_ID")) != null) {
				hit.add(l);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject l : r.slice(hit)) {
			JSONObject u = userById(s(l, "USER_ID"));
			JSONObject o = new JSONObject(true);
			o.put("USER_ID", s(u, "USER_ID"));
			o.put("USER_ACCOUNT", s(u, "USER_ACCOUNT"));
			o.put("NICKNAME", s(u, "NICKNAME"));
			o.put("IMG_URL", s(u, "IMG_URL"));
			o.put("OPERATION_TIME", s(l, "TIME"));
			out.add(o);
		}
		return r.paged(ok("查询成功"), "PageInquiryLikeSrvOutputCollection", out, hit.size());
	}

	private JSONObject operation(Req r) {
		JSONObject u = userById(r.s("OPERATION_USER_ID"));
		if (u == null) {
			u = r.tokenUser();
		}
		if (u == null) {
			return fail("请先登录");
		}
		String rel = r.s("RELATION_ID");
		if (kindOf(rel) == null) {
			return fail("操作对象不存在");
		}
		String type = r.s("OPERATION_TYPE").isEmpty() ? "LIKE" : r.s("OPERATION_TYPE");
		JSONObject found = null;
		for (JSONObject l : likes) {
			if (rel.equals(s(l, "RELATION_ID")) && s(u, "USER_ID").equals(s(l, "USER_ID")) && type.equals(s(l, "OPERATION_TYPE"))) {
				found = l;
			}
		}
		JSONObject res;
		if ("N".equals(r.s("OPERATION_VALUE"))) {
			likes.remove(found);
			res = ok("已取消点赞");
		} else {
			if (found == null) {
				found = new JSONObject(true);
				found.put("OPERATION_ID", maxId(likes, "OPERATION_ID") + 1);
				found.put("USER_ID", s(u, "USER_ID"));
				found.put("RELATION_ID", rel);
				found.put("RELATION_TYPE", r.s("RELATION_TYPE"));
				found.put("OPERATION_TYPE", type);
				found.put("TIME", now());
				likes.add(found);
			}
			res = ok("点赞成功");
		}
		res.put("OPERATION_ID", found == null ? 0L : found.getLongValue("OPERATION_ID"));
		return res;
	}

	private JSONObject music(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject m : r.slice(music)) {
			JSONObject o = new JSONObject(true);
			o.put("MUSIC_ID", m.getIntValue("MUSIC_ID"));
			o.put("NAME", s(m, "NAME"));
			o.put("DOWNLOAD_URL", s(m, "DOWNLOAD_URL"));
			out.add(o);
		}
		return r.paged(ok("查询成功"), "InquiryBackgroundMusicSrvOutputCollection", out, music.size());
	}

	// ------------------------------------------------------------------ convenient

	private JSONObject news(Req r) {
		String head = r.s("NEW_HEAD").trim();
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject n : news) {
			if ((r.s("NEW_ID").isEmpty() || r.s("NEW_ID").equals(s(n, "NEW_ID")))
					&& (head.isEmpty() || s(n, "TOURIT_NAME").contains(head))) {
				hit.add(n);
			}
		}
		Collections.sort(hit, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return s(b, "RELEASE_DATE").compareTo(s(a, "RELEASE_DATE"));
			}
		});
		String account = r.account(null);
		JSONArray out = new JSONArray();
		for (JSONObject n : r.slice(hit)) {
			JSONObject o = new JSONObject(true);
			for (String k : new String[] {"NEW_ID", "TOURIT_NAME", "TOURIT_INFO", "TOURIT_TYPE", "RELEASE_DATE", "IMG_URL"}) {
				o.put(k, s(n, k));
			}
			String fav = favId(account, s(n, "NEW_ID"));
			o.put("IS_COLLECTION", fav.isEmpty() ? "false" : "true");
			o.put("FAVORITE_ID", fav);
			o.put("COMMENT_NUM", commentCount(s(n, "NEW_ID")));
			out.add(o);
		}
		return r.paged(ok(hit.isEmpty() ? "没有相关资讯" : "查询成功"), "PageInquiryTouristInfoSrvOutputCollection", out, hit.size());
	}

	private JSONObject weather(Req r) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[] {"CITY", "TEMP_NOW", "WEATHER_NOW", "UV_INDEX", "WIND_DIRECTION", "WIND_POWER"}) {
			o.put(k, s(weather, k));
		}
		JSONArray days = new JSONArray();
		Calendar c = Calendar.getInstance();
		String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		JSONArray forecast = weather.getJSONArray("FORECAST");
		for (int i = 0; i < forecast.size(); i++) {
			JSONObject f = forecast.getJSONObject(i);
			JSONObject d = new JSONObject(true);
			d.put("DATE", fmt("M月d日", c.getTime()));
			d.put("WEEK", i == 0 ? "今天" : week[c.get(Calendar.DAY_OF_WEEK) - 1]);
			d.put("WEATHER_DESC", s(f, "WEATHER_DESC"));
			d.put("HIGH_TEMP", s(f, "HIGH_TEMP"));
			d.put("LOW_TEMP", s(f, "LOW_TEMP"));
			days.add(d);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		o.put("HIGH_TEMP", s(forecast.getJSONObject(0), "HIGH_TEMP"));
		o.put("LOW_TEMP", s(forecast.getJSONObject(0), "LOW_TEMP"));
		o.put("WEATHER", days);
		JSONArray out = new JSONArray();
		out.add(o);
		JSONObject res = ok("查询成功");
		res.put("InquiryWeatherSrvOutputCollection", out);
		return res;
	}

	private JSONObject askForHelp(Req r) {
		if (r.s("CONTENT").trim().isEmpty()) {
			return fail("求助内容不能为空");
		}
		JSONObject h = new JSONObject(true);
		h.put("HELP_ID", String.valueOf(helps.size() + 1));
		for (String k : new String[] {"USER_ID", "LONGITUDE", "LATITUDE", "CONTENT", "PHONE", "EMAIL"}) {
			h.put(k, r.s(k));
		}
		h.put("TIME", now());
		helps.add(h);
		System.out.println("[backend] help request " + h.getString("HELP_ID") + " at " + r.s("LATITUDE") + "," + r.s("LONGITUDE")
				+ " phone " + r.s("PHONE") + ": " + r.s("CONTENT"));
		JSONObject res = ok("求助信息已发送，工作人员将尽快与您联系");
		res.put("HELP_ID", h.getString("HELP_ID"));
		return res;
	}

	private JSONObject complain(Req r) {
		if (r.s("CONTENT").trim().isEmpty()) {
			return fail("投诉内容不能为空");
		}
		if (r.s("PHONE").trim().isEmpty() && r.s("EMAIL").trim().isEmpty()) {
			return fail("请留下联系电话或邮箱");
		}
		JSONObject c = new JSONObject(true);
		c.put("COMPLAINT_ID", String.valueOf(complaints.size() + 1));
		for (String k : new String[] {"USER_NAME", "PHONE", "EMAIL", "CONTENT", "ADDRESS"}) {
			c.put(k, r.s(k));
		}
		c.put("TIME", now());
		complaints.add(c);
		JSONObject res = ok("投诉已受理，编号" + c.getString("COMPLAINT_ID"));
		res.put("COMPLAINT_ID", c.getString("COMPLAINT_ID"));
		return res;
	}

	// ------------------------------------------------------------------ person, sns

	private JSONObject version(Req r) {
		String platform = r.s("PLATFORM_TYPE").isEmpty() ? "A" : r.s("PLATFORM_TYPE");
		JSONObject best = null;
		for (JSONObject v : versions) {
			if (platform.equals(s(v, "PLATFORM_TYPE")) && (best == null || v.getIntValue("APK_VERSION") > best.getIntValue("APK_VERSION"))) {
				best = v;
			}
		}
		if (best == null) {
			JSONObject res = fail("暂无版本信息");
			res.put("APK_VERSION", 0);
			return res;
		}
		JSONObject res = ok("查询成功");
		res.put("APK_VERSION", best.getIntValue("APK_VERSION"));
		res.put("APK_VERSION_NAME", s(best, "APK_VERSION_NAME"));
		res.put("VERSION_DESC", s(best, "VERSION_DESC"));
		res.put("APK_URL", "http://" + r.host + s(best, "APK_URL"));
		res.put("RELEASE_DATE", s(best, "RELEASE_DATE"));
		return res;
	}

	private JSONObject friends(Req r) {
		JSONObject u = userById(r.s("USER_ID"));
		if (u == null) {
			JSONObject res = fail("用户不存在");
			res.put("InquiryFriendsSrvOutputCollection", new JSONArray());
			return res;
		}
		String id = s(u, "USER_ID");
		JSONObject viewer = userById(r.s("LOGIN_USER_ID"));
		if (viewer == null) {
			viewer = r.tokenUser();
		}
		boolean fans = "1".equals(r.s("SEARCH_TYPE"));
		String nick = r.s("FRIENDS_NICKNAME");
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (JSONObject f : follows) {
			String other = fans ? s(f, "USER_ID") : s(f, "FRIEND_ID");
			JSONObject o = userById(other);
			if (id.equals(fans ? s(f, "FRIEND_ID") : s(f, "USER_ID")) && o != null && s(o, "NICKNAME").contains(nick)) {
				hit.add(o);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject o : r.slice(hit)) {
			String oid = s(o, "USER_ID");
			String vid = viewer == null ? "" : s(viewer, "USER_ID");
			JSONObject f = new JSONObject(true);
			f.put("IS_FOLLOW", !isFollowing(vid, oid) ? "0" : isFollowing(oid, vid) ? "2" : "1");
			f.put("SIGN", s(o, "SIGN"));
			f.put("FRIENDS_ACCOUNT", s(o, "USER_ACCOUNT"));
			f.put("FRIENDS_ACCOUNT_ID", oid);
			f.put("NICKNAME", s(o, "NICKNAME"));
			f.put("IMG_URL", s(o, "IMG_URL"));
			out.add(f);
		}
		return r.paged(ok(hit.isEmpty() ? (fans ? "没有粉丝信息" : "没有关注信息") : "查询成功"), "InquiryFriendsSrvOutputCollection", out,
				hit.size());
	}

	private JSONObject follow(Req r) {
		JSONObject me = userById(r.s("USER_ACCOUNT_ID"));
		if (me == null) {
			me = r.tokenUser();
		}
		JSONObject friend = userById(r.s("FRIENDS_ACCOUNT_ID"));
		if (friend == null) {
			friend = userByAccount(r.s("FRIENDS_ACCOUNT_ID"));
		}
		if (me == null) {
			return fail("请先登录");
		}
		if (friend == null) {
			return fail("用户不存在");
		}
		if (me == friend) {
			return fail("不能关注自己");
		}
		JSONObject link = null;
		for (JSONObject f : follows) {
			if (s(me, "USER_ID").equals(s(f, "USER_ID")) && s(friend, "USER_ID").equals(s(f, "FRIEND_ID"))) {
				link = f;
			}
		}
		if ("follow".equalsIgnoreCase(r.s("METHOD"))) {
			if (link == null) {
				link = new JSONObject(true);
				link.put("USER_ID", s(me, "USER_ID"));
				link.put("FRIEND_ID", s(friend, "USER_ID"));
				link.put("TIME", now());
				follows.add(link);
			}
			return ok("关注成功");
		}
		if ("unfollow".equalsIgnoreCase(r.s("METHOD"))) {
			follows.remove(link);
			return ok("已取消关注");
		}
		return fail("不支持的操作：" + r.s("METHOD"));
	}

	private boolean isFollowing(String who, String whom) {
		for (JSONObject f : follows) {
			if (who.equals(s(f, "USER_ID")) && whom.equals(s(f, "FRIEND_ID"))) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ comments

	private JSONObject comments(Req r) {
		String object = canonicalId(r.s("COMMENT_OBJECT"));
		JSONObject by = object.isEmpty() ? userById(r.s("USER_ID")) : null;
		List<JSONObject> hit = new ArrayList<JSONObject>();
		if (!object.isEmpty() || by != null) {
			for (int i = comments.size() - 1; i >= 0; i--) {
				JSONObject c = comments.get(i);
				// ids are unique across all objects, so the object id alone picks the comments (the app's type words differ per screen)
				if (object.isEmpty() ? s(by, "USER_ID").equals(s(c, "COMMENTATOR_ID")) : object.equals(s(c, "COMMENT_OBJECT"))) {
					hit.add(c);
				}
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject c : r.slice(hit)) {
			JSONObject u = userById(s(c, "COMMENTATOR_ID"));
			String obj = s(c, "COMMENT_OBJECT");
			String kind = kindOf(obj);
			JSONObject o = new JSONObject(true);
			o.put("COMMENT_ID", s(c, "COMMENT_ID"));
			o.put("COMMENT_CODE", s(c, "COMMENT_ID"));
			o.put("COMMENT_OBJECT", obj);
			o.put("COMMENT_TYPE", kind == null ? s(c, "COMMENT_TYPE") : kind);
			o.put("COMMENT_INFO", s(c, "COMMENT_INFO"));
			o.put("COMMENT_GRADE", s(c, "COMMENT_GRADE"));
			o.put("COMMENT_TIME", s(c, "COMMENT_TIME"));
			o.put("COMMENTATOR_ID", s(u, "USER_ID"));
			o.put("COMMENTATOR_ACCOUNT", s(u, "USER_ACCOUNT"));
			o.put("NICKNAME", s(u, "NICKNAME"));
			o.put("IMG_URL", s(u, "IMG_URL"));
			o.put("OBJECT_NAME", objectName(obj));
			o.put("OBJECT_IMG", objectImage(obj));
			o.put("OBJECT_TYPENAME", typeName(kind));
			o.put("REPLY_NICKNAME", "");
			o.put("REPLY_ACCOUNT", "");
			out.add(o);
		}
		JSONObject res = r.paged(ok(hit.isEmpty() ? "暂无评论" : "查询成功"), "commentSrvOutputCollection", out, hit.size());
		res.put("CONTENT_COUNT", hit.size());
		return res;
	}

	private JSONObject postComment(Req r) {
		JSONObject u = userById(r.s("COMMENTATOR_ID"));
		if (u == null) {
			u = r.tokenUser();
		}
		if (u == null) {
			return fail("请先登录");
		}
		String object = canonicalId(r.s("COMMENT_OBJECT"));
		if (kindOf(object) == null) {
			return fail("评论对象不存在");
		}
		String text = r.s("COMMENT_MESSAGE");
		if (text.matches("(?s).*%[0-9A-Fa-f]{2}.*") || (text.contains("+") && !text.matches("(?s).*\\s.*"))) {
			try {
				text = URLDecoder.decode(text, "UTF-8");
			} catch (Exception e) {
				// not URL-encoded after all: keep the text as sent
			}
		}
		if (text.trim().isEmpty()) {
			return fail("评论内容不能为空");
		}
		for (JSONObject c : comments) {
			if (object.equals(s(c, "COMMENT_OBJECT")) && s(u, "USER_ID").equals(s(c, "COMMENTATOR_ID"))
					&& text.equals(s(c, "COMMENT_INFO")) && System.currentTimeMillis() - c.getLongValue("CREATED") < 60000) {
				JSONObject res = ok("评论成功");
				res.put("COMMENT_ID", s(c, "COMMENT_ID"));
				return res;
			}
		}
		int grade = toInt(r.s("COMMENT_GRADE"), 5);
		JSONObject c = new JSONObject(true);
		c.put("COMMENT_ID", String.valueOf(maxId(comments, "COMMENT_ID") + 1));
		c.put("COMMENT_OBJECT", object);
		c.put("COMMENT_TYPE", r.s("COMMENT_TYPE"));
		c.put("COMMENTATOR_ID", s(u, "USER_ID"));
		c.put("COMMENT_INFO", text);
		c.put("COMMENT_GRADE", String.valueOf(Math.max(1, Math.min(5, grade))));
		c.put("COMMENT_TIME", now());
		c.put("CREATED", System.currentTimeMillis());
		comments.add(c);
		JSONObject res = ok("评论成功");
		res.put("COMMENT_ID", c.getString("COMMENT_ID"));
		return res;
	}

	private int commentCount(String object) {
		int n = 0;
		for (JSONObject c : comments) {
			n += object.equals(s(c, "COMMENT_OBJECT")) ? 1 : 0;
		}
		return n;
	}

	private String grade(JSONObject it) {
		double sum = 0;
		int n = 0;
		for (JSONObject c : comments) {
			if (s(it, "ID").equals(s(c, "COMMENT_OBJECT"))) {
				sum += toDouble(s(c, "COMMENT_GRADE"));
				n++;
			}
		}
		return n == 0 ? s(it, "COMMENT_GRADE") : String.format("%.1f", sum / n);
	}

	// ------------------------------------------------------------------ o2o: tickets, rooms, orders

	private JSONObject productInfo(Req r) {
		String req = r.s("req");
		String type = "scenicRequest".equals(req) ? "SCENE" : "hotelRequest".equals(req) ? "HOTEL" : null;
		JSONObject param = obj(r.p.get("providerParam"));
		String name = s(param, "name").trim();
		JSONObject it = null;
		for (JSONObject x : items) {
			if (type != null && type.equals(s(x, "ITEM_TYPE")) && !name.isEmpty()
					&& (it == null || name.equals(s(x, "ITEM_NAME"))) && (s(x, "ITEM_NAME").contains(name) || name.contains(s(x, "ITEM_NAME")))) {
				it = x;
			}
		}
		if (type == null) {
			return o2o(false, "请求类型错误：" + req);
		}
		if (it == null) {
			return o2o(false, "没有找到产品：" + name);
		}
		Date start = date(s(param, "startTime"));
		if (start == null) {
			return o2o(false, "请选择正确的日期");
		}
		if (start.before(date(fmt("yyyy-MM-dd", new Date())))) {
			return o2o(false, "只能预订今天及以后的日期");
		}
		JSONObject res;
		JSONArray datas = new JSONArray();
		if ("SCENE".equals(type)) {
			JSONArray tickets = it.getJSONArray("TICKETS");
			for (int i = 0; tickets != null && i < tickets.size(); i++) {
				JSONObject t = tickets.getJSONObject(i);
				JSONObject o = new JSONObject(true);
				for (String k : new String[] {"ticketType", "ticketName", "ticketKind", "ticketPrice", "discountPrice", "icrowdkindid",
						"itickettypeid"}) {
					o.put(k, s(t, k));
				}
				datas.add(o);
			}
			res = o2o(true, datas.isEmpty() ? "该景点免费开放，无需购票" : "查询成功");
		} else {
			Date end = s(param, "endTime").isEmpty() ? new Date(start.getTime() + 86400000L) : date(s(param, "endTime"));
			if (end == null || !end.after(start)) {
				return o2o(false, "离店日期必须晚于入住日期");
			}
			for (Object x : it.getJSONArray("ROOMS")) {
				JSONObject room = (JSONObject) x;
				int left = roomsLeft(it, room, start, end);
				if (left <= 0) {
					continue;
				}
				JSONObject o = new JSONObject(true);
				o.put("itickettypeid", s(room, "itickettypeid"));
				o.put("roomType", s(room, "roomType"));
				o.put("roomBedType", s(room, "bedType"));
				o.put("bedType", s(room, "bedType"));
				o.put("breakfastService", s(room, "breakfast"));
				o.put("breakfast", s(room, "breakfast"));
				o.put("broadband", s(room, "broadband"));
				o.put("broadbrand", s(room, "broadband"));
				o.put("roomPrice", s(room, "roomPrice"));
				o.put("roomNum", String.valueOf(left));
				datas.add(o);
			}
			res = o2o(true, datas.isEmpty() ? "所选日期房间已订满" : "查询成功");
		}
		res.put("providerID", s(it, "ID"));
		res.put("providerName", s(it, "ITEM_NAME"));
		res.put("providerNote", "<p>地址：" + s(it, "ADDRESS") + "</p><p>营业时间：" + s(it, "BUSINESS_HOURS") + "</p><p>咨询电话："
				+ s(it, "MOBILE_NUMBER") + "</p><p>" + s(it, "PROVIDER_NOTE") + "</p>");
		res.put("datas", datas);
		return res;
	}

	private int roomsLeft(JSONObject hotel, JSONObject room, Date start, Date end) {
		int left = Integer.MAX_VALUE;
		for (long t = start.getTime(); t < end.getTime(); t += 86400000L) {
			String night = fmt("yyyy-MM-dd", new Date(t));
			int used = 0;
			for (JSONObject o : orders) {
				for (Object x : o.getJSONArray("lines")) {
					JSONObject l = (JSONObject) x;
					// an order refused for want of rooms (20) holds none
					if (s(hotel, "ID").equals(s(o, "providerId")) && s(room, "itickettypeid").equals(s(l, "itickettypeid"))
							&& !"20".equals(s(o, "orderStatusCode"))
							&& night.compareTo(s(l, "startDate")) >= 0 && night.compareTo(s(l, "endDate")) < 0) {
						used += l.getIntValue("count");
					}
				}
			}
			left = Math.min(left, room.getIntValue("STOCK") - used);
		}
		return left;
	}

	private JSONObject createOrder(Req r) {
		JSONObject u = userByAccount(r.s("usid"));
		if (u == null) {
			return o2o(false, "请先登录");
		}
		JSONObject lpr = obj(r.p.get("lpr"));
		Object infoRaw = r.p.get("orderInfo");
		JSONArray info = infoRaw instanceof JSONArray ? (JSONArray) infoRaw : infoRaw == null ? new JSONArray() : JSON.parseArray(infoRaw.toString());
		if (s(lpr, "daoyou").trim().isEmpty()) {
			return o2o(false, "联系人不能为空");
		}
		if (!s(lpr, "mobile").matches("1\\d{10}")) {
			return o2o(false, "请输入有效的手机号码");
		}
		JSONObject it = null;
		List<JSONObject> lines = new ArrayList<JSONObject>();
		double total = 0;
		int count = 0;
		for (int i = 0; i < info.size(); i++) {
			JSONObject in = info.getJSONObject(i);
			int num = toInt(s(in, "num"), 0);
			if (num <= 0) {
				continue;
			}
			JSONObject lineItem = item(s(in, "iscenicid").isEmpty() ? s(lpr, "iscenicid") : s(in, "iscenicid"));
			if (lineItem == null || (it != null && lineItem != it)) {
				return o2o(false, "产品供应商不存在");
			}
			it = lineItem;
			boolean hotel = "HOTEL".equals(s(it, "ITEM_TYPE"));
			JSONObject product = null;
			for (Object x : hotel ? it.getJSONArray("ROOMS") : it.getJSONArray("TICKETS")) {
				if (s((JSONObject) x, "itickettypeid").equals(s(in, "itickettypeid"))) {
					product = (JSONObject) x;
				}
			}
			if (product == null) {
				return o2o(false, "产品不存在：" + s(in, "itickettypeid"));
			}
			Date start = date(s(in, "playtime"));
			Date end = hotel ? date(s(in, "enddate")) : start;
			if (start == null || end == null || (hotel && !end.after(start))) {
				return o2o(false, "日期不正确");
			}
			if (start.before(date(fmt("yyyy-MM-dd", new Date())))) {
				return o2o(false, "只能预订今天及以后的日期");
			}
			if (hotel && roomsLeft(it, product, start, end) < num) {
				return o2o(false, s(product, "roomType") + "在所选日期已订满");
			}
			long nights = hotel ? (end.getTime() - start.getTime() + 3600000L) / 86400000L : 1;
			double unit = toDouble(hotel ? s(product, "roomPrice") : s(product, "discountPrice"));
			JSONObject l = new JSONObject(true);
			l.put("productName", hotel ? s(product, "roomType") + "（" + nights + "晚）" : s(product, "ticketName"));
			l.put("itickettypeid", s(in, "itickettypeid"));
			l.put("icrowdkindid", s(in, "icrowdkindid"));
			l.put("startDate", fmt("yyyy-MM-dd", start));
			l.put("endDate", fmt("yyyy-MM-dd", end));
			l.put("productPrice", unit);
			l.put("count", num);
			l.put("totalPrice", unit * num * nights);
			lines.add(l);
			total += unit * num * nights;
			count += num;
		}
		if (lines.isEmpty()) {
			return o2o(false, "请选择要预订的产品");
		}
		String signature = s(u, "USER_ACCOUNT") + JSON.toJSONString(lines) + lpr.toJSONString();
		for (JSONObject o : orders) {
			// a retried create (Volley resends a slow write) gets the order made the first time
			if (signature.equals(s(o, "signature")) && System.currentTimeMillis() - o.getLongValue("created") < 60000) {
				JSONObject res = o2o(true, "下单成功");
				res.put("orderCode", s(o, "orderCode"));
				return res;
			}
		}
		boolean hotel = "HOTEL".equals(s(it, "ITEM_TYPE"));
		JSONObject o = new JSONObject(true);
		o.put("orderCode", "JN" + fmt("yyyyMMddHHmmss", new Date()) + String.format("%03d", (seq++) % 1000));
		o.put("usid", s(u, "USER_ACCOUNT"));
		o.put("providerId", s(it, "ID"));
		o.put("providerName", s(it, "ITEM_NAME"));
		o.put("providerType", hotel ? "06" : "01");
		o.put("orderStatusCode", "00");
		o.put("orderPrice", total);
		o.put("productQuantity", count);
		o.put("userName", s(lpr, "daoyou"));
		o.put("userMobile", s(lpr, "mobile"));
		o.put("identityCode", s(lpr, "zjhm"));
		o.put("pictureUrl", r.s("phonepic").isEmpty() ? FILE_HOST + firstImage(it).substring(1) : r.s("phonepic"));
		o.put("tradeno", "");
		o.put("orderTime", fmt("yyyy-MM-dd HH:mm:ss", new Date()));
		// the order ends as its play day does, at 00:00 of the next day
		Calendar endDay = Calendar.getInstance();
		endDay.setTime(date(lines.get(0).getString("startDate")));
		endDay.add(Calendar.DAY_OF_MONTH, 1);
		o.put("orderEndTime", fmt("yyyy-MM-dd", endDay.getTime()) + " 00:00:00");
		o.put("lines", lines);
		o.put("signature", signature);
		o.put("created", System.currentTimeMillis());
		orders.add(o);
		JSONObject res = o2o(true, "下单成功");
		res.put("orderCode", s(o, "orderCode"));
		return res;
	}

	private JSONObject unionpayTn(Req r) {
		JSONObject o = find(orders, "orderCode", r.s("orderCode"));
		if (o == null) {
			return o2o(false, "订单不存在");
		}
		if (!"00".equals(s(o, "orderStatusCode"))) {
			return o2o(false, "该订单无需支付");
		}
		if (s(o, "tradeno").isEmpty()) {
			StringBuilder tn = new StringBuilder(fmt("yyyyMMddHHmmss", new Date()));
			while (tn.length() < 21) {
				tn.append(random.nextInt(10));
			}
			o.put("tradeno", tn.toString());
		}
		JSONObject res = o2o(true, "获取交易流水号成功");
		res.put("tn", s(o, "tradeno"));
		return res;
	}

	/** The payment gateway's notice to the server (not sent by the app; the pay stand-in or a test sends it). */
	private JSONObject payNotify(Req r) {
		JSONObject o = find(orders, "orderCode", r.s("orderCode"));
		if (o == null && !r.s("tn").isEmpty()) {
			o = find(orders, "tradeno", r.s("tn"));
		}
		if (o == null) {
			return o2o(false, "订单不存在");
		}
		if (!"00".equals(r.s("respCode").isEmpty() ? "00" : r.s("respCode"))) {
			return o2o(true, "支付未成功，订单保持待支付");
		}
		if ("00".equals(s(o, "orderStatusCode"))) {
			o.put("orderStatusCode", "01");
			o.put("payTime", fmt("yyyy-MM-dd HH:mm:ss", new Date()));
		}
		JSONObject res = o2o(true, "支付成功");
		res.put("orderCode", s(o, "orderCode"));
		res.put("orderStatusCode", s(o, "orderStatusCode"));
		return res;
	}

	private JSONObject userOrders(Req r) {
		JSONObject q = obj(r.p.get("orderRequest"));
		JSONObject u = userByAccount(s(q, "usid"));
		if (u == null) {
			JSONObject res = o2o(false, "请先登录");
			res.put("datas", new JSONArray());
			return res;
		}
		String type = s(q, "ORDERTYPE");
		List<JSONObject> hit = new ArrayList<JSONObject>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject o = orders.get(i);
			if (s(u, "USER_ACCOUNT").equals(s(o, "usid")) && (type.isEmpty() || type.equals(s(o, "orderStatusCode")))) {
				hit.add(o);
			}
		}
		int size = Math.max(1, toInt(s(q, "pageSize"), 8));
		int page = Math.max(1, toInt(s(q, "curPage"), 1));
		JSONArray datas = new JSONArray();
		for (JSONObject o : hit.subList(Math.min(hit.size(), (page - 1) * size), Math.min(hit.size(), page * size))) {
			JSONObject d = new JSONObject(true);
			for (String k : new String[] {"orderCode", "providerName", "providerType", "orderStatusCode", "pictureUrl", "tradeno",
					"orderEndTime", "orderTime"}) {
				d.put(k, s(o, k));
			}
			d.put("orderPrice", money(o.getDoubleValue("orderPrice")));
			d.put("productQuantity", s(o, "productQuantity"));
			d.put("nowTime", fmt("yyyy-MM-dd HH:mm:ss", new Date()));
			datas.add(d);
		}
		JSONObject res = o2o(true, hit.isEmpty() ? "暂无订单" : "查询成功");
		res.put("totalRecord", hit.size());
		res.put("curPage", page);
		res.put("datas", datas);
		return res;
	}

	private JSONObject orderDetail(Req r) {
		JSONObject o = find(orders, "orderCode", r.s("orderCode"));
		if (o == null) {
			JSONObject res = o2o(false, "订单不存在");
			res.put("datas", new JSONArray());
			return res;
		}
		String[] status = {"00", "待支付", "01", "未使用", "05", "已使用", "95", "待审核", "20", "房源不足"};
		String statusText = s(o, "orderStatusCode");
		for (int i = 0; i < status.length; i += 2) {
			statusText = status[i].equals(s(o, "orderStatusCode")) ? status[i + 1] : statusText;
		}
		JSONObject it = item(s(o, "providerId"));
		JSONArray datas = new JSONArray();
		for (Object x : o.getJSONArray("lines")) {
			JSONObject l = (JSONObject) x;
			JSONObject d = new JSONObject(true);
			d.put("orderCode", s(o, "orderCode"));
			d.put("providerName", s(o, "providerName"));
			d.put("productName", s(l, "productName"));
			d.put("startDate", s(l, "startDate"));
			d.put("endDate", s(l, "endDate"));
			d.put("productPrice", l.getDoubleValue("productPrice"));
			d.put("count", l.getDoubleValue("count"));
			d.put("totalPrice", l.getDoubleValue("totalPrice"));
			d.put("userName", s(o, "userName"));
			d.put("userMobile", s(o, "userMobile"));
			d.put("orderStatus", statusText);
			d.put("pictureUrl", s(o, "pictureUrl"));
			d.put("providerNote", "<p>地址：" + s(it, "ADDRESS") + "</p><p>咨询电话：" + s(it, "MOBILE_NUMBER") + "</p>");
			d.put("tradeno", s(o, "tradeno"));
			d.put("identityCode", s(o, "identityCode"));
			d.put("orderEndTime", s(o, "orderEndTime"));
			d.put("nowTime", fmt("yyyy-MM-dd HH:mm:ss", new Date()));
			datas.add(d);
		}
		JSONObject res = o2o(true, "查询成功");
		res.put("datas", datas);
		return res;
	}

	private static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
	}

	// ------------------------------------------------------------------ lookups

	private JSONObject item(String id) {
		return find(items, "ID", id);
	}

	/** The kind of any object by its id (ids are unique across scenery, hotels, ..., notes and news). */
	private String kindOf(String id) {
		JSONObject it = item(id);
		if (it != null) {
			return s(it, "ITEM_TYPE");
		}
		return find(goods, "GOODS_ID", id) != null ? "GOODS" : find(routes, "ROUTE_ID", id) != null ? "ROUTE"
				: find(notes, "TRAVELNOTES_ID", id) != null ? "NOTES" : find(news, "NEW_ID", id) != null ? "NEWS" : null;
	}

	/** A theme recommendation id stands for its route; every other id stands for itself. */
	private String canonicalId(String id) {
		JSONObject t = find(themes, "RECOMMEND_ID", id);
		return t == null ? id : s(t, "ROUTE_ID");
	}

	private String objectName(String id) {
		String kind = kindOf(id);
		if (kind == null) {
			return "";
		}
		return "GOODS".equals(kind) ? s(find(goods, "GOODS_ID", id), "FOOD_NAME") : "ROUTE".equals(kind) ? s(find(routes, "ROUTE_ID", id), "ROUTE_NAME")
				: "NOTES".equals(kind) ? s(find(notes, "TRAVELNOTES_ID", id), "TITLE") : "NEWS".equals(kind) ? s(find(news, "NEW_ID", id), "TOURIT_NAME")
				: s(item(id), "ITEM_NAME");
	}

	private String objectImage(String id) {
		String kind = kindOf(id);
		if (kind == null) {
			return "";
		}
		if ("GOODS".equals(kind)) {
			return firstImage(goodsAsItem(find(goods, "GOODS_ID", id)));
		}
		if ("ROUTE".equals(kind)) {
			return routeImage(find(routes, "ROUTE_ID", id));
		}
		if ("NOTES".equals(kind)) {
			JSONArray p = find(notes, "TRAVELNOTES_ID", id).getJSONArray("PICTURES");
			return p == null || p.isEmpty() ? "" : p.getString(0);
		}
		return "NEWS".equals(kind) ? s(find(news, "NEW_ID", id), "IMG_URL") : firstImage(item(id));
	}

	private static String typeName(String kind) {
		String[] names = {"SCENE", "景点", "HOTEL", "酒店", "RESTAURANT", "美食", "ENTERTAINMENT", "娱乐", "GOODS", "特产", "ROUTE",
				"线路", "NOTES", "游记", "NEWS", "资讯"};
		for (int i = 0; i < names.length; i += 2) {
			if (names[i].equals(kind)) {
				return names[i + 1];
			}
		}
		return "";
	}

	private static String shareUrl(String type, String id) {
		return "http://www.travel-service.example/share/" + type.toLowerCase() + "/" + id + ".html";
	}

	private static String firstImage(JSONObject it) {
		JSONArray imgs = it == null ? null : it.getJSONArray("IMAGES");
		return imgs == null || imgs.isEmpty() ? "" : imgs.getString(0);
	}

	private int sold(JSONObject it) {
		int n = toInt(s(it, "NUMBER_SOLD"), 0);
		for (JSONObject o : orders) {
			n += s(it, "ID").equals(s(o, "providerId")) && !"00".equals(s(o, "orderStatusCode")) ? o.getIntValue("productQuantity") : 0;
		}
		return n;
	}

	private int collectCount(JSONObject it) {
		int n = toInt(s(it, "COLLECT_NUMBER"), 0);
		for (JSONObject f : favorites) {
			n += s(it, "ID").equals(s(f, "OBJECT")) ? 1 : 0;
		}
		return n;
	}

	private JSONObject userById(String id) {
		return id == null || id.isEmpty() ? null : find(users, "USER_ID", id);
	}

	private JSONObject userByAccount(String account) {
		if (account == null || account.isEmpty()) {
			return null;
		}
		JSONObject u = find(users, "USER_ACCOUNT", account);
		return u != null ? u : find(users, "MOBILE", account);
	}

	private JSONObject userByNick(String nick) {
		return nick == null || nick.isEmpty() ? null : find(users, "NICKNAME", nick);
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (JSONObject o : list) {
			if (value.equals(s(o, key))) {
				return o;
			}
		}
		return null;
	}

	private static long maxId(List<JSONObject> list, String key) {
		long max = 0;
		for (JSONObject o : list) {
			max = Math.max(max, toInt(s(o, key), 0));
		}
		return max;
	}

	// ------------------------------------------------------------------ geometry

	/** The caller's position as {lat, lon}, or null; a first value beyond ±90 can only be a longitude, so the pair is swapped. */
	private static double[] position(String x, String y) {
		double a = toDouble(x), b = toDouble(y);
		if (a == 0 || b == 0) {
			return null;
		}
		return Math.abs(a) > 90 ? new double[] {b, a} : new double[] {a, b};
	}

	private static double distance(double[] pos, JSONObject it) {
		double lat = toDouble(s(it, "X_COORDINATE")), lon = toDouble(s(it, "Y_COORDINATE"));
		if (lat == 0 && lon == 0) {
			return Double.MAX_VALUE;
		}
		double dLat = Math.toRadians(lat - pos[0]), dLon = Math.toRadians(lon - pos[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(pos[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static String distanceText(double m) {
		return m == Double.MAX_VALUE ? "0" : m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
	}

	// ------------------------------------------------------------------ envelopes and small helpers

	private JSONObject ok(String msg) {
		return envelope("Y", msg);
	}

	private JSONObject fail(String msg) {
		return envelope("N", msg);
	}

	private JSONObject envelope(String flag, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("SERVICE_FLAG", flag);
		o.put("SERVICE_MESSAGE", msg);
		o.put("INSTANCE_ID", fmt("yyyyMMddHHmmss", new Date()) + String.format("%04d", (seq++) % 10000));
		return o;
	}

	private static JSONObject o2o(boolean ok, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("returnFlag", ok ? "Y" : "N");
		o.put("returnMsg", msg);
		o.put("retunMsg", msg);
		o.put("er", ok ? "" : msg);
		return o;
	}

	private static JSONObject obj(Object v) {
		if (v instanceof JSONObject) {
			return (JSONObject) v;
		}
		try {
			JSONObject o = v == null ? null : JSON.parseObject(v.toString());
			return o == null ? new JSONObject() : o;
		} catch (RuntimeException e) {
			return new JSONObject();
		}
	}

	static String s(JSONObject o, String k) {
		Object v = o == null ? null : o.get(k);
		return v == null ? "" : v.toString();
	}

	private static int toInt(String v, int def) {
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static double toDouble(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A path as the app stores it: relative to the file server (the app sends some back with the file-server prefix). */
	private static String relPath(String p) {
		if (p.startsWith("http://") || p.startsWith("https://")) {
			int slash = p.indexOf('/', p.indexOf("//") + 2);
			p = slash < 0 ? "" : p.substring(slash);
		}
		return p.isEmpty() || p.startsWith("/") ? p : "/" + p;
	}

	private static String now() {
		return fmt("yyyy-MM-dd'T'HH:mm:ss", new Date());
	}

	private static String fmt(String pattern, Date d) {
		return new SimpleDateFormat(pattern).format(d);
	}

	private static Date date(String s) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			return f.parse(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	static String md5(String text) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	private static List<JSONObject> list(JSONObject d, String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = d.getJSONArray(key);
		for (int i = 0; a != null && i < a.size(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	/** One request: the para object, its MsgHeader (a JSON string inside para) and the Host it came to. */
	private class Req {
		final JSONObject p;
		final JSONObject head;
		final String host;

		Req(JSONObject para, String host) {
			p = para == null ? new JSONObject() : para;
			head = obj(p.get("MsgHeader"));
			this.host = host;
		}

		String s(String k) {
			return Store.s(p, k);
		}

		String token() {
			return Store.s(head, "TOKEN");
		}

		JSONObject tokenUser() {
			return userById(sessions.get(token()));
		}

		/** The caller's account from a body key (account, else USER_ID); only when the request names neither, from the token. */
		String account(String key) {
			JSONObject u = key == null ? null : userByAccount(s(key));
			if (u == null) {
				u = userById(s("USER_ID"));
			}
			if (u == null && (key == null || !p.containsKey(key)) && !p.containsKey("USER_ID")) {
				u = tokenUser();
			}
			return u == null ? "" : Store.s(u, "USER_ACCOUNT");
		}

		int page() {
			return Math.max(1, toInt(Store.s(head, "CURRENT_PAGE"), 1));
		}

		int size() {
			int n = toInt(Store.s(head, "PAGE_SIZE"), 1000);
			return n <= 0 ? 1000 : n;
		}

		<T> List<T> slice(List<T> all) {
			int from = Math.min(all.size(), (page() - 1) * size());
			return all.subList(from, Math.min(all.size(), from + size()));
		}

		JSONObject paged(JSONObject env, String key, JSONArray rows, int total) {
			env.put("TOTAL_RECORD", total);
			env.put("TOTAL_PAGE", (total + size() - 1) / size());
			env.put("CURRENT_PAGE", page());
			env.put("PAGE_SIZE", size());
			env.put(key, rows);
			return env;
		}
	}
}
