package com.quaredex.process;

import com.quaredex.core.entities.Message;
import com.quaredex.core.entities.Person;
import com.quaredex.entity.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Join first name and last name tags found in the message tokens into
 * person entities (first name, last name or full name).
 * 
 */
public class NameJunction implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Tags with metadata "PERF" become first names, and tags with any other metadata become last
	 * names.
	 */
	public void junction(Message message, List<Tag> artificialDataList) {
		List<String> firstNameList = new ArrayList<String>();
		List<String> lastNameList = new ArrayList<String>();

		this.buildPersonLists(artificialDataList, firstNameList, lastNameList);

		Set<String> nameSet = this.buildFullNamesSet(message, firstNameList, lastNameList);

		this.getPersonEntity(message, nameSet, firstNameList, lastNameList);

		firstNameList = null;
		lastNameList = null;
		nameSet.clear();
		nameSet = null;
	}

	/**
	 * Build the first name list and the last name list.
	 * 
	 * @param 		artificialDataList
	 * @param 		firstNameList
	 * @param 		lastNameList
	 */
	private void buildPersonLists(List<Tag> artificialDataList, List<String> firstNameList, List<String> lastNameList) {
		for (Tag artificalData : artificialDataList) {
			if (artificalData.getMetadata().equals("PERF")) {
				firstNameList.add(artificalData.getContent());
			} else {
				lastNameList.add(artificalData.getContent());
			}
		}
	}

	/**
	 * Build the full names set.
	 * 
	 * @param 		message
	 * @param 		firstNameList
	 * @param 		lastNameList
	 * @return Set of names (First name, LastName and FullName)
	 */
	private Set<String> buildFullNamesSet(Message message, List<String> firstNameList, List<String> lastNameList) {
		return this.buildFromTokens(message, firstNameList, lastNameList);
	}

	/**
	 * Build a set of full names from the message tokens.
	 * 
	 * @param 		message
	 * @param 		firstNameList
	 * @param 		lastNameList
	 * @return set of full names
	 */
	private Set<String> buildFromTokens(Message message, List<String> firstNameList, List<String> lastNameList) {

		List<String> tokenList = message.getTokenList();
		Set<String> nameSet = new HashSet<String>();
		String token;
		String nextToken;
		String stripToken;
		String stripNextToken;
		StringBuilder sb;

		for (int i = 0; i < tokenList.size(); i++) {
			// The lookups use the lowercased, trimmed, accent-stripped tokens, but the name keeps
			// the tokens with their accents. The name lists therefore must hold lowercase entries
			// without accents to match.
			token = tokenList.get(i).toLowerCase().trim();
			stripToken = StringUtils.stripAccents(token);
			sb = new StringBuilder();

			if (firstNameList.contains(stripToken) || lastNameList.contains(stripToken)) {
				sb.append(token);

				int nextIndex = i + 1;
				if (nextIndex < tokenList.size()) {
					nextToken = tokenList.get(nextIndex).toLowerCase().trim();
					stripNextToken = StringUtils.stripAccents(StringUtils.strip(nextToken));

					// Consecutive tokens found in either list are joined with spaces into one
					// name, so "Ana", "Maria", "Silva" give "ana maria silva". The outer index
					// moves past the joined tokens and the token that ended the name.
					while (nextIndex < tokenList.size() && (firstNameList.contains(stripNextToken)
							|| lastNameList.contains(stripNextToken))) {
						sb.append(" ");
						sb.append(nextToken);
						nextIndex++;
						i = nextIndex;
						if (nextIndex < tokenList.size()) {
							nextToken = tokenList.get(nextIndex).toLowerCase();
							stripNextToken = StringUtils.stripAccents(StringUtils.strip(nextToken));
						}
					}
				}

				nameSet.add(sb.toString());
			}

		}

		tokenList = null;
		token = null;
		nextToken = null;
		stripToken = null;
		stripNextToken = null;
		sb = null;

		return nameSet;
	}

	/**
	 * Create a person entity for each name found and add it to the message.
	 * 
	 * @param 		message
	 * @param 		nameSet
	 * @param 		firstNameList
	 * @param 		lastNameList
	 */
	private void getPersonEntity(Message message, Set<String> nameSet, List<String> firstNameList,
			List<String> lastNameList) {
		Person person;
		int start;

		for (String name : nameSet) {
			// This is the first occurrence in the lowercased alert description, or -1 when the
			// name is not found there.
			start = message.getAlertDescription().toLowerCase().indexOf(name);

			// A name containing a space is a full name. A single word in both lists gives one
			// first-name and one last-name entity.
			if (name.contains(" ")) {
				person = new Person(start, name, "TAGGER_AND_CLASSIFIER", Person.NameType.FULLNAME);
				message.addEntity(person);
			} else {
				if (firstNameList.contains(StringUtils.stripAccents(name))) {
					person = new Person(start, name, "TAGGER_AND_CLASSIFIER", Person.NameType.FIRSTNAME);
					message.addEntity(person);
				}
				if (lastNameList.contains(StringUtils.stripAccents(name))) {
					person = new Person(start, name, "TAGGER_AND_CLASSIFIER", Person.NameType.LASTNAME);
					message.addEntity(person);
				}
			}

			person = null;
		}
	}
}
