package com.talletia.travel.jn.travelnote.parser;

import android.text.Html;
import android.text.TextUtils;

import com.talletia.travel.jn.home.bean.ImageInfo;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.travelnote.TravelNoteParagraph;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds TravelNoteInfo objects from PageInquiryTravelNotesSrv replies (and from the note objects
 * inside NOTES favourites). Keys of a note, named after those ImportTravelNotesSrv takes:
 * <ul>
 * <li>TRAVELNOTES_ID (id), TITLE, AUTHOR_ACCOUNT (the author's account), AUTHOR_NICKNAME, IMG_URL
 * (author's head image), PUBLISH_TIME, LOCATION, X_COORDINATE (longitude), Y_COORDINATE
 * (latitude), ATTRACTION, TIME_STAMP;</li>
 * <li>CONTENT: the HTML body; it becomes contentSrc, its plain text becomes content, and it is
 * split into paragraphs (text, &lt;img src&gt;, &lt;video src&gt;);</li>
 * <li>VIDEO_URL (absolute: the detail screen hands it to a player as is), VIDEO_IMG_URL (relative
 * path), PictureCollection [ {IMG_URL} ] (every picture goes into the small, middle and large image
 * lists);</li>
 * <li>GOOD_NUM i (likes), GOOD_RET ("Y" when the caller liked it), COMMENT_NUM i, BROWSE_NUM,
 * COLLECTION_ID (the caller's favourite id; non-empty and not "0" means collected),
 * FAVORITEITEM_ID, CENSOR_RET (review state).</li>
 * </ul>
 * Missing keys leave the property null (0 for the counts).
 */
public class GetTravelNoteDataUtils {

	/** Collection key of the note list reply. */
	private static final String LIST_KEY = "PageInquiryTravelNotesSrvOutputCollection";

	/**
	 * Group 1 is the tag name and group 2 the src value in single or double quotes. An unquoted
	 * src does not match and stays in the text. Matching ignores case, so <IMG SRC="a.jpg">
	 * counts.
	 */
	private static final Pattern MEDIA_TAG = Pattern.compile(
			"<(img|video)\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

	private GetTravelNoteDataUtils() {
	}

	/** The notes of a list reply; empty when it has no note collection. */
	public static List<TravelNoteInfo> getTravelNoteModelList(JSONObject jsonObject) {
		List<TravelNoteInfo> notes = new ArrayList<TravelNoteInfo>();
		// A null reply, or one without the collection, gives an empty list.
		JSONArray array = jsonObject == null ? null : jsonObject.optJSONArray(LIST_KEY);
		if (array == null) {
			return notes;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Entries that are not objects are skipped, so the list can be shorter than the array.
			if (item != null) {
				notes.add(setTravelNoteInfo(item));
			}
		}
		return notes;
	}

	/** One note object. */
	public static TravelNoteInfo setTravelNoteInfo(JSONObject obj) {
		// obj must not be null.
		TravelNoteInfo info = new TravelNoteInfo();
		info.setId(getString(obj, "TRAVELNOTES_ID"));
		info.setTitle(getString(obj, "TITLE"));
		info.setAuthor(getString(obj, "AUTHOR_ACCOUNT"));
		info.setNickName(getString(obj, "AUTHOR_NICKNAME"));
		info.setHeadImgURL(getString(obj, "IMG_URL"));
		info.setPublishTime(getString(obj, "PUBLISH_TIME"));
		info.setLocation(getString(obj, "LOCATION"));
		info.setLontitude(getString(obj, "X_COORDINATE"));
		info.setLatitude(getString(obj, "Y_COORDINATE"));
		info.setAttraction(getString(obj, "ATTRACTION"));
		info.setTIME_STAMP(getString(obj, "TIME_STAMP"));
		info.setVideoURL(getString(obj, "VIDEO_URL"));
		// VIDEO_IMG_URL must be set before toParagraphs below, which reads it back for VIDEO
		// paragraphs.
		info.setVideoImgUrl(getString(obj, "VIDEO_IMG_URL"));
		info.setGoodNum(obj.optInt("GOOD_NUM", 0));
		info.setCommentNum(obj.optInt("COMMENT_NUM", 0));
		info.setBrowseNum(getString(obj, "BROWSE_NUM"));
		info.setCENSOR_RET(getString(obj, "CENSOR_RET"));
		info.setGOOD_RET(getString(obj, "GOOD_RET"));
		info.setFAVORITEITEM_ID(getString(obj, "FAVORITEITEM_ID"));
		String collectionId = getString(obj, "COLLECTION_ID");
		info.setCollectionId(collectionId);
		// A missing, empty or "0" id means not collected; "12" means collected.
		info.setCollection(!TextUtils.isEmpty(collectionId) && !"0".equals(collectionId));

		String html = getString(obj, "CONTENT");
		List<TravelNoteParagraph> paragraphs = toParagraphs(html, info.getVideoImgUrl());
		info.setContentSrc(html);
		// content is built from the paragraphs, so media tags drop out: "a<img src='x.jpg'>b"
		// gives "a\nb".
		info.setContent(plainText(paragraphs));
		info.setParagraphs(paragraphs);

		ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
		JSONArray pictures = obj.optJSONArray("PictureCollection");
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				JSONObject picture = pictures.optJSONObject(i);
				String url = picture == null ? null : getString(picture, "IMG_URL");
				// Non-object entries and pictures without IMG_URL are left out.
				if (!TextUtils.isEmpty(url)) {
					ImageInfo image = new ImageInfo();
					image.setImgUrl(url);
					images.add(image);
				}
			}
		}
		info.setImgList(images);
		info.setSmallImageInfo(images);
		info.setMiddleImageInfo(images);
		info.setLargeImageInfo(images);
		return info;
	}

	/** Text value of key; null when missing or JSON null. */
	private static String getString(JSONObject obj, String key) {
		// optString alone would give "" for a missing key; the isNull check keeps both a missing
		// key and JSON null as null.
		return obj.isNull(key) ? null : obj.optString(key);
	}

	/**
	 * Splits the note HTML (as WriteTravelNoteHelper writes it) into paragraphs: each &lt;img&gt;
	 * is an IMAGE paragraph with its src, each &lt;video&gt; a VIDEO paragraph with its src (and
	 * the note's video picture), and the non-blank text between them TEXT paragraphs whose content
	 * is that text as simple HTML. Without any paragraph, one empty TEXT paragraph.
	 */
	private static List<TravelNoteParagraph> toParagraphs(String html, String videoImgUrl) {
		List<TravelNoteParagraph> paragraphs = new ArrayList<TravelNoteParagraph>();
		if (html == null) {
			html = "";
		}
		Matcher m = MEDIA_TAG.matcher(html);
		int last = 0;
		while (m.find()) {
			// Each tag is preceded by the text before it; the tail after the last tag is added
			// after the loop.
			addText(paragraphs, html.substring(last, m.start()));
			TravelNoteParagraph media = new TravelNoteParagraph();
			if ("img".equalsIgnoreCase(m.group(1))) {
				media.setParagraphType("IMAGE");
				media.setImageUrl(m.group(2));
			} else {
				media.setParagraphType("VIDEO");
				media.setVideoUrl(m.group(2));
				// Every video gets the note's single VIDEO_IMG_URL as its picture.
				media.setImageUrl(videoImgUrl);
			}
			paragraphs.add(media);
			last = m.end();
		}
		addText(paragraphs, html.substring(last));
		if (paragraphs.isEmpty()) {
			// the editor needs at least one text box to type into
			TravelNoteParagraph empty = new TravelNoteParagraph();
			empty.setParagraphType("TEXT");
			empty.setContent("");
			paragraphs.add(empty);
		}
		return paragraphs;
	}

	private static void addText(List<TravelNoteParagraph> paragraphs, String htmlPart) {
		// fromHtml strips tags and decodes entities. Whitespace-only parts add nothing, so
		// adjacent tags leave no empty paragraph.
		String text = Html.fromHtml(htmlPart).toString().trim();
		if (text.length() == 0) {
			return;
		}
		TravelNoteParagraph paragraph = new TravelNoteParagraph();
		paragraph.setParagraphType("TEXT");
		// The text is re-encoded as simple HTML: "a & b" becomes "a &amp; b", and line breaks
		// become <br>.
		paragraph.setContent(TextUtils.htmlEncode(text).replace("\n", "<br>"));
		paragraphs.add(paragraph);
	}

	/** The text paragraphs as plain text, one per line. */
	private static String plainText(List<TravelNoteParagraph> paragraphs) {
		StringBuilder sb = new StringBuilder();
		for (TravelNoteParagraph p : paragraphs) {
			if ("TEXT".equals(p.getParagraphType())) {
				// The newline goes only between text paragraphs; the empty placeholder paragraph
				// yields "".
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(Html.fromHtml(p.getContent()).toString());
			}
		}
		return sb.toString();
	}
}
