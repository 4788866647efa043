/*
 * Turns text marked with numbered tags into HTML for a WebView or into plainer strings. The input
 * uses <1>…</1> around the blocks to keep, <2> to <7> around terms, <G n>word</G> for glossary
 * words and <F n> for footnote markers. Each step compiles a pattern and replaces every copy of
 * the found tag with String.replace. It then builds a new matcher over the changed text and stops
 * when no tag is left. getData yields clickable glossary links that call the page's jsinterface
 * object and may highlight the global search word; the other converters color or strip the same
 * tags.
 */
package com.torrador.azkar.business;

import android.util.Log;

import com.torrador.azkar.data.Utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AzkarParser {
	public static String[] AzkarTermsOpenings = { "<2>", "<3>", "<4>", "<5>",
			"<6>", "<7>" };
	public static String[] AzkarTermsClses = { "</2>", "</3>", "</4>", "</5>",
			"</6>", "</7>" };
	public static String[] AzkarColors = { "<font color='#550000'>",
			"<font color='#005500'>", "<font color='#000055'>",
			"<font color='#505050'>", "<font color='#050505'>",
			"<font color='#7cc9b3'>", };
	public static String CloseTag = "</font>";
	public static String GharebTag = "<G([0-9]*)>(.*?)</G>";
	public static String GharebCloseTag = "</G>";

	public static String HamshTag = "<F([0-9]*)>";
	public static String ExtractTagString = "<1>(.*?)</1>";

	/**
	 * Text outside <1>…</1> blocks is dropped, and each kept block is followed by an empty h1 as a
	 * separator. txt must not be null, and neither may Utility.Searchword, since it is compared
	 * with equals at the end.
	 */
	public static String getData(String txt) {

		String res = txt;
		res = res.replace("\n", "<br/>");
		String parseTxt = "";
		Pattern extract = Pattern.compile(ExtractTagString,
				Pattern.DOTALL);
		Matcher mextract = extract.matcher(res);

		while (mextract.find()) {
			String block = mextract.group(1);

			parseTxt += block + "<h1></h1>";
			// Only this first block is removed, so an identical later copy is appended in its
			// turn. A new matcher is needed because res has changed.
			res = mextract.replaceFirst("");
			mextract = extract.matcher(res);
		}
		// Highlighting runs on the converted text at the end, so that it can leave tags whole.
		res = parseTxt;

			// Only level 7, at index 5, gets a color here; the other term tags stay until
			// removeTags deletes them. replace already swaps every copy, so the loop body runs at
			// most once.
			Pattern pStart = Pattern.compile(AzkarTermsOpenings[5],
					Pattern.DOTALL);
			Matcher mstart = pStart.matcher(res);

			while (mstart.find()) {
				res = res.replace(AzkarTermsOpenings[5], AzkarColors[5]);
				mstart = pStart.matcher(res);

			}
			Pattern pEnd = Pattern.compile(AzkarTermsClses[5],
					Pattern.DOTALL);
			Matcher mEnd = pEnd.matcher(res);
			while (mEnd.find()) {
				res = res.replace(AzkarTermsClses[5], CloseTag + "");
				mEnd = pEnd.matcher(res);
			
		}
		// Group 0 is the whole element including its </G>, group 1 the digits of the id and group
		// 2 the word. For example <G12>word</G> becomes a link in the glossary color whose click
		// calls showGhareb('12','word'). Identical elements are all replaced at once.
		Pattern ghareb = Pattern.compile(GharebTag, Pattern.DOTALL);
		Matcher mGhareb = ghareb.matcher(res);
		while (mGhareb.find()) {
			String tag = mGhareb.group(0), gharebId = mGhareb.group(1), word = mGhareb
					.group(2);

			res = res
					.replace(
							tag,
							"<font color='#999911'><a onClick=\"window.jsinterface.showGhareb('"
									+ gharebId + "','" + word + "')\">" + word + "</a>"
									+ CloseTag);
			mGhareb = ghareb.matcher(res);
		}
		// The pattern above already consumes each matched </G>, so only a close tag left without
		// its opening reaches here.
		Pattern pgEnd = Pattern.compile(GharebCloseTag,
				Pattern.DOTALL);
		Matcher mgEnd = pgEnd.matcher(res);
		while (mgEnd.find()) {
			res = res.replace(GharebCloseTag, "</a>" + CloseTag);
			mgEnd = pgEnd.matcher(res);
		
		}
		// The footnote marker becomes an empty colored element, so its number is not shown.
		Pattern hamsh = Pattern.compile(HamshTag, Pattern.DOTALL);
		Matcher mhamsh = hamsh.matcher(res);
		while (mhamsh.find()) {
			String tag = mhamsh.group(0);

			res = res.replace(tag, "<font color='#119911'></font>");
			mhamsh = hamsh.matcher(res);
		}
		// removeTags runs last and deletes the tags of levels 2 to 6, keeping the text they
		// wrapped.
		return removeTags(Utility.Searchword.equals("") ? res : getMatchedSearchText(res));
	}

	/**
	 * Uses the same block extraction as getData but adds no color or link. Level-7 terms get the
	 * two ornate parenthesis characters around them, glossary elements keep only their word and
	 * footnote markers vanish. The <br/> and empty h1 separators remain, so the result is still
	 * markup.
	 */
	public static String getZekrDataPure(String txt) {

		String res = txt;
		res = res.replace("\n", "<br/>");
		String parseTxt = "";
		Pattern extract = Pattern.compile(ExtractTagString,
				Pattern.DOTALL);
		Matcher mextract = extract.matcher(res);

		while (mextract.find()) {
			String block = mextract.group(1);

			parseTxt += block + "<h1></h1>";
			res = mextract.replaceFirst("");
			mextract = extract.matcher(res);
		}
		res = parseTxt;

			Pattern pStart = Pattern.compile(AzkarTermsOpenings[5],
					Pattern.DOTALL);
			Matcher mstart = pStart.matcher(res);

			while (mstart.find()) {
				res = res.replace(AzkarTermsOpenings[5], "\ufd3f");
				mstart = pStart.matcher(res);

			}
			Pattern pEnd = Pattern.compile(AzkarTermsClses[5],
					Pattern.DOTALL);
			Matcher mEnd = pEnd.matcher(res);
			while (mEnd.find()) {
				res = res.replace(AzkarTermsClses[5], "\ufd3e");
				mEnd = pEnd.matcher(res);
			
		}
		Pattern ghareb = Pattern.compile(GharebTag, Pattern.DOTALL);
		Matcher mGhareb = ghareb.matcher(res);
		while (mGhareb.find()) {
			String tag = mGhareb.group(0), word = mGhareb.group(2);

			res = res.replace(tag, word);
			mGhareb = ghareb.matcher(res);
		}
		Pattern pgEnd = Pattern.compile(GharebCloseTag,
				Pattern.DOTALL);
		Matcher mgEnd = pgEnd.matcher(res);
		while (mgEnd.find()) {
			res = res.replace(GharebCloseTag, "");
			mgEnd = pgEnd.matcher(res);
		
		}
		Pattern hamsh = Pattern.compile(HamshTag, Pattern.DOTALL);
		Matcher mhamsh = hamsh.matcher(res);
		while (mhamsh.find()) {
			String tag = mhamsh.group(0);

			res = res.replace(tag, "");
			mhamsh = hamsh.matcher(res);
		}
		return removeTags(res);
	}

	/**
	 * Returns the digits of the first footnote marker only, or an empty string when there is no
	 * marker or the marker has no digits; the text itself is not returned.
	 */
	public static String getHamshID(String txt) {

		String res = txt;
		Pattern hamsh = Pattern.compile(HamshTag, Pattern.DOTALL);
		Matcher mhamsh = hamsh.matcher(res);
		String hamshId = "";
		if (mhamsh.find()) {
			String tag = mhamsh.group(0), footnoteId = mhamsh.group(1);
			res = res.replace(tag, "<font color='#119911'>" + footnoteId + "</font>");
			hamshId = footnoteId;
		}
		return hamshId;
	}

	/**
	 * Each mark in the space-separated list, including '~', is removed with replaceAll. replaceAll
	 * reads it as a regex, which works because no entry is a regex metacharacter. split drops the
	 * trailing empty entry, so no empty pattern is applied. The value returned is the text left by
	 * this first loop.
	 */
	public static String removeTashkeel(String txt) {
		
		String[] marks = "\u064f \u0652 \u064e \u0650 ~ \u0651 \u064b \u064d \u064c ".split(" ");

		for (int i = 0; i < marks.length; i++) {
			if (txt.contains(marks[i])) {
				txt = txt.replaceAll(marks[i], "");
			}
		}

		

		String result = txt;

		Pattern pattern = Pattern.compile(
				"[(\u064f \u0652 \u064e \u0650 \u0651 ~ \u064b \u064d \u064c)]",
				Pattern.DOTALL);
		Matcher m = pattern.matcher(txt);

		while (m.find()) {
			m.replaceAll("");
		}

		return result;

	}
	
	/**
	 * Unlike getData, no <1> extraction happens, so the whole text is kept, and every term level
	 * is colored. Opening tag i becomes AzkarColors[i], so <2> takes the first color and <7> the
	 * last. Glossary words are only colored, not linked.
	 */
	public static String parseHaidth(String txt) {
		String res = txt;
		res = res.replace("\n", "<br/>");

		for (int i = 0; i < AzkarTermsOpenings.length; i++) {
			Pattern pStart = Pattern.compile(AzkarTermsOpenings[i],
					Pattern.DOTALL);
			Matcher mstart = pStart.matcher(res);

			while (mstart.find()) {
				res = res.replace(AzkarTermsOpenings[i], AzkarColors[i]);
				mstart = pStart.matcher(res);

			}
			Pattern pEnd = Pattern.compile(AzkarTermsClses[i],
					Pattern.DOTALL);
			Matcher mEnd = pEnd.matcher(res);
			while (mEnd.find()) {
				res = res.replace(AzkarTermsClses[i], CloseTag + "");
				mEnd = pEnd.matcher(res);
			
			}

		}

		Pattern ghareb = Pattern.compile(GharebTag, Pattern.DOTALL);
		Matcher mGhareb = ghareb.matcher(res);
		while (mGhareb.find()) {
			String tag = mGhareb.group(0), word = mGhareb.group(2);

			res = res.replace(tag, "<font color='#999911'>" + word + CloseTag);
			mGhareb = ghareb.matcher(res);
		}
		Pattern pgEnd = Pattern.compile(GharebCloseTag,
				Pattern.DOTALL);
		Matcher mgEnd = pgEnd.matcher(res);
		while (mgEnd.find()) {
			res = res.replace(GharebCloseTag, CloseTag + "");
			mgEnd = pgEnd.matcher(res);
		
		}
		Pattern hamsh = Pattern.compile(HamshTag, Pattern.DOTALL);
		Matcher mhamsh = hamsh.matcher(res);
		while (mhamsh.find()) {
			String tag = mhamsh.group(0);

			res = res.replace(tag,
					"<font color='#119911'></font></strong>");
			mhamsh = hamsh.matcher(res);
		}
		return res;
	}

	public static String getMatchedSearchText(String txt) {
		// Each class lists the letter forms treated as one during search. The steps below swap a
		// plain letter in the pattern for its class, so no inserted class may contain a letter
		// that is replaced after it, or that class would be rewritten inside itself.
		String alefForms = "[\u0623\u0622\u0625\u0627]", hamzaForms = "[\u0626\u0621\u0624\u0621]", yaForms = "[\u0649\u064a]", haForms = "[\u0629\u0647]";
		String searchWord = Utility.Searchword;

		String regEx = "";
		char shChars[] = searchWord.toCharArray();

		// Each search character may be followed by any run of the bracketed characters. The text
		// can then carry those marks between letters and still match. A character other than a
		// letter or digit is quoted, so that it matches itself.
		for(int i=0;i<shChars.length;i++)
			regEx += (Character.isLetterOrDigit(shChars[i]) ? "" + shChars[i] : Pattern.quote("" + shChars[i]))
					+ "[\u064e\u064b\u064f\u064c\u0650\u064d\u0652\u0651]*";

		// For example, a search for heh also matches teh marbuta at that place, and a plain alef
		// also matches the hamza and madda forms of alef.
		Matcher alefMatcher = Pattern.compile("\u0627").matcher(regEx);
		while(alefMatcher.find())
			regEx = alefMatcher.replaceAll(alefForms);

		Matcher hamzaMatcher = Pattern.compile("\u0621").matcher(regEx);
		while (hamzaMatcher.find())
			regEx = hamzaMatcher.replaceAll(hamzaForms);

		Matcher yaMatcher = Pattern.compile("\u064a").matcher(regEx);
		while (yaMatcher.find())
			regEx = yaMatcher.replaceAll(yaForms);

		Matcher haMatcher = Pattern.compile("\u0647").matcher(regEx);
		while (haMatcher.find())
			regEx = haMatcher.replaceAll(haForms);


		Pattern shPattern;

		// A digits-only search matches the number alone. Other searches widen to the whole
		// token around the match, up to whitespace or a tag. Case is ignored, as the search's LIKE
		// does. A match must not end inside a tag, where a span would break the markup.
		if(searchWord.matches("\\d+"))                // if the search-string only contains number
			shPattern = Pattern.compile(regEx + "(?![^<>]*>)");
		else
			shPattern = Pattern.compile("[^\\s<>]*" + regEx + "[^\\s<>]*(?![^<>]*>)", Pattern.CASE_INSENSITIVE);

		Matcher shMatcher = shPattern.matcher(txt);

        // ... Find and replace sequences of text within a string.
		while (shMatcher.find()) {
			try
			{
				String newSearchedTxt = "<span id='spanid' " +
						"style='background-color:#ECBB5F'>$0</span>";
				// $0 puts back the whole match, so each match is wrapped in a highlighted span,
				// and all the spans carry the same id.
				txt = shMatcher.replaceAll(newSearchedTxt);
			}	catch (IllegalStateException e) {							// To handle the error "No match found"
				Log.d("Error : ", e.getMessage());
			}
		}
		return txt;
	}

	/**
	 * Joins the <1> blocks with no separator and strips all term and glossary tags, keeping their
	 * text. Unlike getZekrDataPure, each footnote marker is replaced by its own digits, so <F3>
	 * leaves 3 in the text.
	 */
	public static String pureHaidth(String txt) {

		String res = txt;
		res = res.replace("\n", "<br/>");
		String parseTxt = "";
		Pattern extract = Pattern.compile(ExtractTagString,
				Pattern.DOTALL);
		Matcher mextract = extract.matcher(res);

		while (mextract.find()) {
			String block = mextract.group(1);

			parseTxt += block;
			res = mextract.replaceFirst("");
			mextract = extract.matcher(res);
		}
		res = parseTxt;
		
		for (int i = 0; i < AzkarTermsOpenings.length; i++) {
			Pattern pStart = Pattern.compile(AzkarTermsOpenings[i],
					Pattern.DOTALL);
			Matcher mstart = pStart.matcher(res);

			while (mstart.find()) {
				res = res.replace(AzkarTermsOpenings[i], "");
				mstart = pStart.matcher(res);

			}
			Pattern pEnd = Pattern.compile(AzkarTermsClses[i],
					Pattern.DOTALL);
			Matcher mEnd = pEnd.matcher(res);
			while (mEnd.find()) {
				res = res.replace(AzkarTermsClses[i], "");
				mEnd = pEnd.matcher(res);
		
		}

		}

		Pattern ghareb = Pattern.compile(GharebTag, Pattern.DOTALL);
		Matcher mGhareb = ghareb.matcher(res);
		while (mGhareb.find()) {
			String tag = mGhareb.group(0), word = mGhareb.group(2);

			res = res.replace(tag, word);
			mGhareb = ghareb.matcher(res);
		}
		Pattern pgEnd = Pattern.compile(GharebCloseTag,
				Pattern.DOTALL);
		Matcher mgEnd = pgEnd.matcher(res);
		while (mgEnd.find()) {
			res = res.replace(GharebCloseTag, "");
			mgEnd = pgEnd.matcher(res);
			
		}
		Pattern hamsh = Pattern.compile(HamshTag, Pattern.DOTALL);
		Matcher mhamsh = hamsh.matcher(res);
		while (mhamsh.find()) {
			String tag = mhamsh.group(0), footnoteId = mhamsh.group(1);

			res = res.replace(tag, footnoteId);
			mhamsh = hamsh.matcher(res);
		}
		return res;
	}

	/**
	 * Deletes every level 2 to 7 opening and closing tag and keeps the text between them; tags
	 * already turned into HTML are left as they are.
	 */
	private static String removeTags(String res) {
		for (int i = 0; i < AzkarTermsOpenings.length; i++) {
			Pattern pStart = Pattern.compile(AzkarTermsOpenings[i],
					Pattern.DOTALL);
			Matcher mstart = pStart.matcher(res);

			while (mstart.find()) {
				res = res.replace(AzkarTermsOpenings[i], "");
				mstart = pStart.matcher(res);
			}
			Pattern pEnd = Pattern.compile(AzkarTermsClses[i],Pattern.DOTALL);
			Matcher mEnd = pEnd.matcher(res);
			while (mEnd.find()) {
				res = res.replace(AzkarTermsClses[i], "");
				mEnd = pEnd.matcher(res);
			}

		}
		return res;
	}
}
