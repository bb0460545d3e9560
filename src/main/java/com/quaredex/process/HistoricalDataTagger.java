/*
 * Builds term lists from historical metadata rows and uses them to tag messages, then turns the
 * action and technique tags into weighted categories. The constructor fills eight term lists by
 * cleaning, normalizing and sorting them. Separately, it builds a deduplicated list of
 * action/technique/category structures from the raw cells. process cuts a normalized message into
 * n-grams of sizes 1 up to ngram, records a Tag for each gram found in six of the lists, and adds
 * the matching entities to the message. categoryTagger takes that tag list, counts the structures
 * matching its actions and techniques, and stores each hit as a Category weighted by its count
 * over the structure count.
 */
package com.quaredex.process;

import com.quaredex.core.entities.Action;
import com.quaredex.core.entities.Author;
import com.quaredex.core.entities.Category;
import com.quaredex.core.entities.IpAddress;
import com.quaredex.core.entities.Location;
import com.quaredex.core.entities.Message;
import com.quaredex.core.entities.Target;
import com.quaredex.core.entities.Technique;
import com.quaredex.core.entities.Url;
import com.quaredex.entity.CategoryFrequency;
import com.quaredex.entity.CategoryStructure;
import com.quaredex.entity.HistoricalMetadata;
import com.quaredex.entity.Tag;
import com.quaredex.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Use historical data as terms list to tag messages' contents, generate a
 * category structure (action vs technique) and assign a weight for each option
 * of category to be used in the Category Classifier phase.
 * 
 */
public class HistoricalDataTagger implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as the caller's own list, not a copy, so destroy also destroys the caller's
	 * HistoricalMetadata objects.
	 */
	private List<HistoricalMetadata> histMetadataList;

	/**
	 * Term lists, one per metadata column, normalized and sorted by the constructor; process
	 * consults six of them, while otherTermsList and warningAttackList are only built, exposed by
	 * getters and cleared by destroy.
	 */
	private List<String> locationList;
	private List<String> authorList;
	private List<String> actionList;
	private List<String> techniqueList;
	private List<String> targetList;
	private List<String> urlList;
	private List<String> otherTermsList;
	private List<String> warningAttackList;
	/**
	 * Holds one entry per distinct (action, technique, category) combination seen in the
	 * historical rows. When only one side is missing, that side is an empty string, which
	 * buildCategoryFrequencyList relies on. Its size is the divisor of every category weight.
	 */
	private List<CategoryStructure> categoryStructureList;

	/**
	 * Largest n-gram size process looks for; with 0 or less the loop in process never runs and it
	 * returns an empty tag list.
	 */
	private int ngram;
	/**
	 * removeSpecialCharacter and applyLowerCase shape the term lists once in the constructor and
	 * each message in process, while tokenizer only reaches message normalization.
	 */
	private boolean tokenizer;
	private boolean removeSpecialCharacter;
	private boolean applyLowerCase;

	public HistoricalDataTagger(List<HistoricalMetadata> histMetadataList, int ngram, boolean tokenizer,
			boolean removeSpecialCharacter, boolean applyLowerCase) {

		this.ngram = ngram;
		this.tokenizer = tokenizer;
		this.removeSpecialCharacter = removeSpecialCharacter;
		this.applyLowerCase = applyLowerCase;

		this.histMetadataList = histMetadataList;

		// The term lists must exist before buildList fills them. Category structures are built
		// from the raw metadata cells through normalizeWord, not from the normalized term lists.
		this.initLists();

		this.buildList();

		this.buildCategoryList();

	}

	/**
	 * Initialize the terms and category lists.
	 */
	private void initLists() {
		this.locationList = new ArrayList<String>();
		this.authorList = new ArrayList<String>();
		this.actionList = new ArrayList<String>();
		this.techniqueList = new ArrayList<String>();
		this.targetList = new ArrayList<String>();
		this.urlList = new ArrayList<String>();
		this.otherTermsList = new ArrayList<String>();
		this.warningAttackList = new ArrayList<String>();

		this.categoryStructureList = new ArrayList<CategoryStructure>();
	}

	/**
	 * Build the lists using historical data, cleaning the cell contents
	 * using the util class.
	 */
	private void buildList() {
		// Author and target cells go through cleanCellModelTwo and the other six columns through
		// cleanCellModelOne, so the two groups are cleaned by different rules before
		// normalization.
		for (HistoricalMetadata metadata : this.histMetadataList) {
			Util.cleanCellModelOne(metadata.getLocation(), this.locationList);
			Util.cleanCellModelTwo(metadata.getAuthor(), this.authorList);
			Util.cleanCellModelOne(metadata.getAction(), this.actionList);
			Util.cleanCellModelOne(metadata.getTechnique(), this.techniqueList);
			Util.cleanCellModelTwo(metadata.getTarget(), this.targetList);
			Util.cleanCellModelOne(metadata.getUrl(), this.urlList);
			Util.cleanCellModelOne(metadata.getOtherTerms(), this.otherTermsList);
			Util.cleanCellModelOne(metadata.getWarningAttack(), this.warningAttackList);

		}

		// Normalization runs only after every row is collected, so it works on each complete list
		// at once.
		this.normalizerList();
	}

	/**
	 * Normalizer the entire tagger terms list.
	 */
	private void normalizerList() {
		// Util.normalizer returns a list that replaces the field, which is why sortLists must run
		// after this step and not before.
		this.locationList = Util.normalizer(this.locationList, this.removeSpecialCharacter, this.applyLowerCase);
		this.authorList = Util.normalizer(this.authorList, this.removeSpecialCharacter, this.applyLowerCase);
		this.actionList = Util.normalizer(this.actionList, this.removeSpecialCharacter, this.applyLowerCase);
		this.techniqueList = Util.normalizer(this.techniqueList, this.removeSpecialCharacter, this.applyLowerCase);
		this.targetList = Util.normalizer(this.targetList, this.removeSpecialCharacter, this.applyLowerCase);
		this.urlList = Util.normalizer(this.urlList, this.removeSpecialCharacter, this.applyLowerCase);
		this.otherTermsList = Util.normalizer(this.otherTermsList, this.removeSpecialCharacter, this.applyLowerCase);
		this.warningAttackList = Util.normalizer(this.warningAttackList, this.removeSpecialCharacter,
				this.applyLowerCase);

		this.sortLists();
	}

	/**
	 * Sort all the lists using the weak ordered way (case insensitive).
	 */
	private void sortLists() {
		// List.sort is stable, so entries that differ only in case keep their insertion order
		// relative to each other.
		this.locationList.sort(String.CASE_INSENSITIVE_ORDER);
		this.authorList.sort(String.CASE_INSENSITIVE_ORDER);
		this.actionList.sort(String.CASE_INSENSITIVE_ORDER);
		this.techniqueList.sort(String.CASE_INSENSITIVE_ORDER);
		this.targetList.sort(String.CASE_INSENSITIVE_ORDER);
		this.urlList.sort(String.CASE_INSENSITIVE_ORDER);
		this.otherTermsList.sort(String.CASE_INSENSITIVE_ORDER);
		this.warningAttackList.sort(String.CASE_INSENSITIVE_ORDER);
	}

	/**
	 * Create a category structure set with every combination of action and technique for each category found in
	 * the historical data.
	 */
	private void buildCategoryList() {
		// The HashSet drops combinations repeated across rows, as far as CategoryStructure's
		// equals and hashCode treat them as equal. The resulting list order follows the set's
		// iteration order, not the row order.
		Set<CategoryStructure> set = new HashSet<CategoryStructure>();

		for (HistoricalMetadata metadata : this.histMetadataList) {
			// Action and technique cells are comma-separated and must not be null, since
			// createList calls equals on them; the category cell must not be null either, because
			// normalizeWord trims it.
			List<String> actionList = this.createList(metadata.getAction());
			List<String> techniqueList = this.createList(metadata.getTechnique());
			String category = this.normalizeWord(metadata.getCategory());

			this.buildSet(actionList, techniqueList, category, set);
		}

		this.categoryStructureList.addAll(set);
	}

	/**
	 * Transform a sentence in a list separated by comma.
	 * 
	 * @param 		text
	 * @return 		list of words
	 */
	private List<String> createList(String text) {
		List<String> list = new ArrayList<String>();
		String[] words;

		// Only the exact empty string yields an empty list: a blank cell such as " " passes this
		// check and becomes a single empty entry after trimming.
		if (!text.equals("")) {
			// String.split drops trailing empty pieces but keeps inner ones, so "scan, probe,"
			// gives two entries while "scan,,probe" gives three, with an empty one in the middle.
			words = text.split(",");

			for (int i = 0; i < words.length; i++) {
				list.add(this.normalizeWord(words[i]));

			}
		}

		return list;
	}

	/**
	 * Normalize a word, removing special characters and applying lower case if needed.
	 * 
	 * @param word
	 * @return normalized word
	 */
	private String normalizeWord(String word) {
		// Trimming comes before the optional steps, so a comma-split piece such as " Probe"
		// becomes "probe" when lowercasing is on.
		word = word.trim();

		if (this.removeSpecialCharacter) {
			word = Util.removeSpecialCharacter(word);
		}

		if (this.applyLowerCase) {
			word = word.toLowerCase();
		}

		return word;
	}

	/**
	 * Add a category structure for every action/technique combination of a record.
	 *
	 * @param 		actionList
	 * @param 		techniqueList
	 * @param 		category
	 * @param 		set
	 */
	private void buildSet(List<String> actionList, List<String> techniqueList, String category,
			Set<CategoryStructure> set) {

		CategoryStructure categoryStructure;

		// The branches cover which side is empty; a row with neither action nor technique gives a
		// single category-only structure.
		if (actionList.isEmpty() && techniqueList.isEmpty()) {
			categoryStructure = new CategoryStructure(category);

			set.add(categoryStructure);

		} else if (!actionList.isEmpty() && techniqueList.isEmpty()) {

			for (String action : actionList) {
				// The missing technique is an empty string rather than null, which lets
				// buildCategoryFrequencyList pick action-only structures with isEmpty().
				categoryStructure = new CategoryStructure(action, new String(), category);

				set.add(categoryStructure);
			}
		} else if (actionList.isEmpty() && !techniqueList.isEmpty()) {

			for (String technique : techniqueList) {
				categoryStructure = new CategoryStructure(new String(), technique, category);

				set.add(categoryStructure);
			}
		} else {

			// With both sides present, every pair is stored: actions [a1, a2] and techniques [t1]
			// give (a1, t1, c) and (a2, t1, c).
			for (String action : actionList) {
				for (String technique : techniqueList) {
					categoryStructure = new CategoryStructure(action, technique, category);

					set.add(categoryStructure);
				}
			}
		}

		categoryStructure = null;
	}

	/**
	 * Tag metadata and add possible entities/techniques related to the message
	 *
	 * @param 		message
	 * @return list of existing tags in the message
	 */
	public List<Tag> process(Message message) {
		// max is the current n-gram size, running from 1 up to ngram.
		int max = 1;

		String[] parts;
		List<String> ngramList;
		// The message is flattened to one normalized string; word counts come from splitting it on
		// single spaces.
		String msg = Util.normalizeTokens(message, this.removeSpecialCharacter, this.tokenizer, this.applyLowerCase);
		List<Tag> tagList = new ArrayList<Tag>();
		Tag tag;
		Target target;
		Location location;
		Technique technique;
		Author author;
		Action action;
		Url url;
		IpAddress ipAddress;

		while (max <= this.ngram) {
			parts = msg.split(" ");

			// Stops once the size exceeds the word count: with ngram 3 and a two-word message,
			// sizes 1 and 2 run and size 3 breaks. An empty message still splits into one piece,
			// so size 1 runs.
			if (max > parts.length) {
				break;
			}

			ngramList = Util.ngrams(max, msg);

			// Each gram is checked against all six lists independently, so a gram present in two
			// lists yields two tags and two entities; each Tag records the gram size it came from.
			for (String content : ngramList) {
				if (Util.contains(this.targetList, content)) {
					tag = new Tag(max, "Target", content);
					tagList.add(tag);

					target = new Target(content, "TAGGER_AND_CLASSIFIER");
					message.addEntity(target);
					target = null;
				}

				if (Util.contains(this.locationList, content)) {
					tag = new Tag(max, "Location", content);
					tagList.add(tag);

					// Every location match is typed as a city.
					location = new Location(content, Location.Type.CITY, "TAGGER_AND_CLASSIFIER");
					message.addEntity(location);
					location = null;

				}

				if (Util.contains(this.techniqueList, content)) {
					tag = new Tag(max, "Technique", content);
					tagList.add(tag);

					technique = new Technique(content, "TAGGER_AND_CLASSIFIER");
					message.addTechnique(technique);
					technique = null;

				}

				if (Util.contains(this.authorList, content)) {
					tag = new Tag(max, "Author", content);
					tagList.add(tag);

					author = new Author(content, "TAGGER_AND_CLASSIFIER");
					message.addAuthor(author);
					author = null;

				}

				if (Util.contains(this.actionList, content)) {
					tag = new Tag(max, "Action", content);
					tagList.add(tag);

					action = new Action(content, "TAGGER_AND_CLASSIFIER");
					message.addAction(action);
					action = null;

				}

				if (Util.contains(this.urlList, content)) {
					tag = new Tag(max, "URL", content);
					tagList.add(tag);

					url = new Url(content, "TAGGER_AND_CLASSIFIER");
					// A URL match adds both the Url and the IpAddress that
					// IpAddress.createIpAddress derives from it.
					ipAddress = IpAddress.createIpAddress(url, "TAGGER_AND_CLASSIFIER");
					message.addEntity(url);
					message.addEntity(ipAddress);
					url = null;
					ipAddress = null;

				}

				tag = null;
			}

			max++;
			parts = null;
		}

		return tagList;
	}

	/**
	 * Categorize a message with a tags list.
	 * 
	 * @param 		message
	 * @param 		tagList
	 */
	public void categoryTagger(Message message, List<Tag> tagList) {
		// An empty tag list adds no categories and leaves the message unchanged.
		if (!tagList.isEmpty()) {
			this.setCategory(message, tagList);
		}

	}

	/**
	 * Set the category (action vs technique) for a message.
	 * 
	 * @param 		message
	 * @param 		tags
	 */
	private void setCategory(Message message, List<Tag> tags) {
		List<String> techniqueList = new ArrayList<String>();
		List<String> actionList = new ArrayList<String>();
		Technique technique;
		Action action;

		// Only Technique and Action tags are collected, repeats included, and each is also added
		// to the message as an entity; tags with other labels are ignored here.
		for (Tag tag : tags) {
			if (tag.getMetadata().equals("Technique")) {
				techniqueList.add(tag.getContent());
				technique = new Technique(tag.getContent(), "TAGGER_AND_CLASSIFIER");
				message.addTechnique(technique);

			} else if (tag.getMetadata().equals("Action")) {
				actionList.add(tag.getContent());
				action = new Action(tag.getContent(), "TAGGER_AND_CLASSIFIER");
				message.addAction(action);

			}
		}

		technique = null;
		action = null;

		// If the tags held neither actions nor techniques, both lists are empty and the call below
		// adds no category.
		this.buildCategoryFrequencyList(message, actionList, techniqueList);

	}

	/**
	 * Create a list of category frequency for the message's category structure. It is used to calculate the category
	 * weight later.
	 * 
	 * @param 		message
	 * @param 		actionList
	 * @param 		techniqueList
	 */
	private void buildCategoryFrequencyList(Message message, List<String> actionList, List<String> techniqueList) {
		List<CategoryFrequency> categoryFrequencyList = new ArrayList<CategoryFrequency>();
		String catStructAction;
		String catStructTechnique;

		// With both kinds tagged, only structures matching an exact (action, technique) pair
		// count, so action-only and technique-only structures are ignored. With one kind tagged,
		// only structures whose other side is empty count.
		if (!actionList.isEmpty() && !techniqueList.isEmpty()) {
			for (String technique : techniqueList) {
				for (String action : actionList) {
					for (CategoryStructure categoryStructure : this.categoryStructureList) {
						catStructAction = categoryStructure.getAction();
						catStructTechnique = categoryStructure.getTechnique();
						// Repeated tags count again: two "scan" tags and one "sqli" tag against
						// the structure (scan, sqli, web) give that structure a frequency of 2.
						if (action.equals(catStructAction) && technique.equals(catStructTechnique)) {
							this.createUpdateCategoryFrequency(categoryFrequencyList, categoryStructure);
						}
					}
				}
			}
		} else if (!actionList.isEmpty()) {
			for (String action : actionList) {
				for (CategoryStructure categoryStructure : this.categoryStructureList) {
					catStructAction = categoryStructure.getAction();
					catStructTechnique = categoryStructure.getTechnique();
					if (action.equals(catStructAction) && catStructTechnique.isEmpty()) {
						this.createUpdateCategoryFrequency(categoryFrequencyList, categoryStructure);
					}
				}
			}
		} else {
			for (String technique : techniqueList) {
				for (CategoryStructure categoryStructure : this.categoryStructureList) {
					catStructAction = categoryStructure.getAction();
					catStructTechnique = categoryStructure.getTechnique();
					if (technique.equals(catStructTechnique) && catStructAction.isEmpty()) {
						this.createUpdateCategoryFrequency(categoryFrequencyList, categoryStructure);
					}
				}
			}
		}

		catStructAction = null;
		catStructTechnique = null;

		this.setCategoryFrequencyWeight(message, categoryFrequencyList);
	}

	/**
	 * Calculate the category weight (frequency of that category / size of the category structure) for the
	 * categoryFrequencyList and save the data into the message's categories list.
	 * 
	 * @param 		message
	 * @param 		categoryFrequencyList
	 */
	private void setCategoryFrequencyWeight(Message message, List<CategoryFrequency> categoryFrequencyList) {
		double freq;
		double categoryStructureListSize;
		double categoryWeight;

		for (CategoryFrequency categoryFrequency : categoryFrequencyList) {
			freq = Double.valueOf(categoryFrequency.getCategoryFrequency());
			// The divisor is the total number of structures, not the number matched. It is at
			// least 1 here, because every entry in categoryFrequencyList came from a structure in
			// this list. Frequency 2 with 40 structures gives 0.05.
			categoryStructureListSize = Double.valueOf(this.categoryStructureList.size());

			categoryWeight = freq / categoryStructureListSize;

			categoryFrequency.setCategoryWeight(categoryWeight);

			// Weight and frequency are read into strings before destroy is called on the
			// CategoryFrequency. Structures sharing a category each add their own Category, so
			// (scan, sqli, web) and (probe, sqli, web) add two "web" entries.
			String categoryName = categoryFrequency.getCategory();
			String weight = String.valueOf(categoryFrequency.getCategoryWeight());
			String frequency = String.valueOf(categoryFrequency.getCategoryFrequency());

			Category category = new Category(categoryName, "TAGGER_AND_CLASSIFIER", weight, frequency);

			message.addCategory(category);

			categoryFrequency.destroy();
			categoryFrequency = null;
		}
	}

	/**
	 * Create or update the category frequency of the category structure.
	 * 
	 * @param 		categoryFrequencyList
	 * @param 		categoryStructure
	 */
	private void createUpdateCategoryFrequency(List<CategoryFrequency> categoryFrequencyList,
			CategoryStructure categoryStructure) {
		// Frequencies are keyed by action, technique and category together; an existing key is
		// incremented by 1, and a new key starts at 1.
		CategoryFrequency categoryFrequency = this.getCategoryFrequencyEquals(categoryFrequencyList, categoryStructure);
		if (categoryFrequency != null) {
			categoryFrequency.setCategoryFrequency(categoryFrequency.getCategoryFrequency() + 1);
		} else {
			categoryFrequency = new CategoryFrequency();
			categoryFrequency.setAction(categoryStructure.getAction());
			categoryFrequency.setTechnique(categoryStructure.getTechnique());
			categoryFrequency.setCategory(categoryStructure.getCategory());
			categoryFrequency.setCategoryFrequency(1);

			categoryFrequencyList.add(categoryFrequency);
		}
		categoryStructure = null;
	}

	/**
	 * Return the existing category frequency object from the categoryStructure.
	 * 
	 * @param 		categoryFrequencyList
	 * @param 		categoryStructure
	 * @return CategoryFrequency object, or null if the category doesn't exist.
	 */
	private CategoryFrequency getCategoryFrequencyEquals(List<CategoryFrequency> categoryFrequencyList,
			CategoryStructure categoryStructure) {

		// Linear search returning the first entry that equals the structure on action, category
		// and technique, or null when none does.
		for (CategoryFrequency categoryFrequency : categoryFrequencyList) {
			String action = categoryFrequency.getAction();
			String category = categoryFrequency.getCategory();
			String technique = categoryFrequency.getTechnique();

			boolean actionEquals = action.equals(categoryStructure.getAction());
			boolean categoryEquals = category.equals(categoryStructure.getCategory());
			boolean techniqueEquals = technique.equals(categoryStructure.getTechnique());

			action = null;
			category = null;
			technique = null;

			if (actionEquals && categoryEquals && techniqueEquals) {
				return categoryFrequency;
			}

		}

		return null;
	}

	/**
	 * Object life cycle - destroy all objects in memory.
	 */
	public void destroy() {
		// Metadata is destroyed through the stored list, which is the caller's list. Afterwards
		// every list field is null, and a categoryTagger call with action or technique tags would
		// throw NullPointerException while iterating categoryStructureList.
		this.destroyHistMetadataList();
		this.destroyCategoryStructure();

		this.actionList = null;
		this.authorList = null;
		this.locationList = null;
		this.otherTermsList = null;
		this.targetList = null;
		this.techniqueList = null;
		this.urlList = null;
		this.warningAttackList = null;
	}

	/**
	 * Destroy the historical metadata list.
	 */
	private void destroyHistMetadataList() {
		for (HistoricalMetadata histMetadata : this.histMetadataList) {
			histMetadata.destroy();
			histMetadata = null;
		}

		this.histMetadataList = null;
	}

	/**
	 * Destroy the category structure list.
	 */
	private void destroyCategoryStructure() {
		for (CategoryStructure catStruct : this.categoryStructureList) {
			catStruct.destroy();
			catStruct = null;
		}

		this.categoryStructureList = null;
	}

	/**
	 * Getters return the internal lists themselves, so changes made through them alter what
	 * process matches.
	 */
	public List<HistoricalMetadata> getHistMetadataList() {
		return this.histMetadataList;
	}

	/**
	 * Setters replace a field without rebuilding anything. A new histMetadataList does not refresh
	 * the term lists or the category structures. A list passed to a term-list setter is used as
	 * given, without normalization or sorting.
	 */
	public void setHistMetadataList(List<HistoricalMetadata> histMetadataList) {
		this.histMetadataList = histMetadataList;
	}

	public List<String> getLocationList() {
		return this.locationList;
	}

	public void setLocationList(List<String> locationList) {
		this.locationList = locationList;
	}

	public List<String> getAuthorList() {
		return this.authorList;
	}

	public void setAuthorList(List<String> authorList) {
		this.authorList = authorList;
	}

	public List<String> getActionList() {
		return this.actionList;
	}

	public void setActionList(List<String> actionList) {
		this.actionList = actionList;
	}

	public List<String> getTechniqueList() {
		return this.techniqueList;
	}

	public void setTechniqueList(List<String> techniqueList) {
		this.techniqueList = techniqueList;
	}

	public List<String> getTargetList() {
		return this.targetList;
	}

	public void setTargetList(List<String> targetList) {
		this.targetList = targetList;
	}

	public List<String> getUrlList() {
		return this.urlList;
	}

	public void setUrlList(List<String> urlList) {
		this.urlList = urlList;
	}

	public List<String> getOtherTermsList() {
		return this.otherTermsList;
	}

	public void setOtherTermsList(List<String> otherTermsList) {
		this.otherTermsList = otherTermsList;
	}

	public List<String> getWarningAttackList() {
		return this.warningAttackList;
	}

	public void setWarningAttackList(List<String> warningAttackList) {
		this.warningAttackList = warningAttackList;
	}

	public List<CategoryStructure> getCategoryStructureList() {
		return this.categoryStructureList;
	}

	/**
	 * Replacing this list also changes the weight divisor in setCategoryFrequencyWeight.
	 */
	public void setCategoryStructureList(List<CategoryStructure> categoryStructureList) {
		this.categoryStructureList = categoryStructureList;
	}

	public int getNgram() {
		return this.ngram;
	}

	/**
	 * Takes effect on the next process call.
	 */
	public void setNgram(int ngram) {
		this.ngram = ngram;
	}

	public boolean isTokenizer() {
		return this.tokenizer;
	}

	/**
	 * Only passed to Util.normalizeTokens in process.
	 */
	public void setTokenizer(boolean tokenizer) {
		this.tokenizer = tokenizer;
	}

	public boolean isRemoveSpecialCharacter() {
		return this.removeSpecialCharacter;
	}

	/**
	 * Affects only later message normalization in process. The term lists and category structures
	 * keep the form they were built with, so after changing this or applyLowerCase the two sides
	 * may no longer share the same options.
	 */
	public void setRemoveSpecialCharacter(boolean removeSpecialCharacter) {
		this.removeSpecialCharacter = removeSpecialCharacter;
	}

	public boolean isApplyLowerCase() {
		return this.applyLowerCase;
	}

	public void setApplyLowerCase(boolean applyLowerCase) {
		this.applyLowerCase = applyLowerCase;
	}

}
