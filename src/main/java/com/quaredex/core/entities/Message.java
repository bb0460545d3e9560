/*
 * Holds one alert message as it moves through the platform: its text in raw and normalized form,
 * token lists, processing timestamps, and lists of categories, authors, targets, entities,
 * techniques and actions. The add methods create a list on first use and append to it, while the
 * setters store the caller's own list. setResults derives resultCategory (the category with the
 * highest mean weight) and resultTarget (the most frequent target value) from those lists. destroy
 * sets every reference field to null and calls destroy on each nested element; the timestamps and
 * the two flags keep their values.
 */
package com.quaredex.core.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain serializable bean; every list field starts null and exists only after a setter supplies
 * one or an add method creates an ArrayList.
 */
@SuppressWarnings("unused")
public class Message implements Serializable
{
	/**
	 * Fixed version id; Java serialization checks it on read, so changing it makes previously
	 * serialized messages fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/* Unique message name */
	protected String id;
	/* Alert unique identification name for the specific alert origin */
	protected String alertId;
	/* Alert source */
	protected String informationSource;
	/* Short description about alert */
	protected String alertSummary;
	/* Detailed description about alert */
	protected String alertDescription;
	/* Same as in alertDescription, but without any special marks (the string is in lower case) */
	protected String normalizedAlertDescription;
	/* Same as in alertDescription, but without stop words (the string is in lower case) */
	protected String normalizedAlertDescriptionWithoutStopWords;
	/* Timestamp in milliseconds to represent alert creation date at source */
	protected long createdAt;
	/* Timestamp in milliseconds to represent alert gathered date by platform */
	protected long gatheredAt;
	/* Timestamp in milliseconds to represent alert recognition date by platform */
	protected long initProcessedAt;
	/* Timestamp in milliseconds to represent alert processed date by platform */
	protected long endProcessedAt;
	/* Category list for describing the attack scenarios where the alert refers */
	protected List<Category> categoryList;
	/* Top level attack scenario from the category list */
	protected String resultCategory;
	/* Alert classification */
	protected String classification;
	/* Author list */
	protected List<Author> authorList;
	/* Target list */
	protected List<Entity> targetList;
	/* Top level attack target from the target list */
	protected String resultTarget;
	/* Entity list */
	protected List<Entity> entityList;
	/* Aditional data list */
	protected List<AdditionalData> additionalDataList;
	/* Language that message is expressed */
	protected String lang;
	/* Token list from description */
	protected List<String> tokenList;
	/* Normalized token list from alertDescription (the string is in lower case) */
	protected List<String> normalizedTokenList;
	/* Normalized token list without stop words (the string is in lower case) */
	protected List<String> normalizedTokenWithoutStopWordsList;
	/* Confidence level about alert */
	protected Integer confidence;
	/* Severity level about alert */
	protected Integer severity;
	/* Messages id that are similar to this one */
	protected List<String> idSimilarsList;
	/* If is in a cluster */
	protected boolean clustered;
	/* Technique list */
	protected List<Technique> techniqueList;
	/* Action list */
	protected List<Action> actionList;
	/* Sentiment Analysis */
	protected String sentimentAnalysis;
	/* If it related to someone on a historical database */
	protected boolean registeredHistoricalDatabase;
	/* Positive token list from description */
	protected List<String> positiveTokenList;
	/* Negative token list from description */
	protected List<String> negativeTokenList;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getInformationSource() {
		return informationSource;
	}

	public void setInformationSource(String informationSource) {
		this.informationSource = informationSource;
	}

	public String getAlertSummary() {
		return alertSummary;
	}

	public void setAlertSummary(String alertSummary) {
		this.alertSummary = alertSummary;
	}

	public String getAlertDescription() {
		return alertDescription;
	}

	public void setAlertDescription(String alertDescription) {
		this.alertDescription = alertDescription;
	}

	public String getNormalizedAlertDescription() {
		return normalizedAlertDescription;
	}

	public void setNormalizedAlertDescription(String normalizedAlertDescription) {
		this.normalizedAlertDescription = normalizedAlertDescription;
	}

	public String getNormalizedAlertDescriptionWithoutStopWords() {
		return normalizedAlertDescriptionWithoutStopWords;
	}

	public void setNormalizedAlertDescriptionWithoutStopWords(
			String normalizedAlertDescriptionWithoutStopWords) {
		this.normalizedAlertDescriptionWithoutStopWords = normalizedAlertDescriptionWithoutStopWords;
	}

	/**
	 * Primitive millisecond value, so an unset timestamp reads as 0 rather than null.
	 */
	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public long getGatheredAt() {
		return gatheredAt;
	}

	public void setGatheredAt(long gatheredAt) {
		this.gatheredAt = gatheredAt;
	}

	public long getInitProcessedAt() {
		return initProcessedAt;
	}

	public void setInitProcessedAt(long initProcessedAt) {
		this.initProcessedAt = initProcessedAt;
	}

	public long getEndProcessedAt() {
		return endProcessedAt;
	}

	public void setEndProcessedAt(long endProcessedAt) {
		this.endProcessedAt = endProcessedAt;
	}

	/**
	 * Returns the live list, or null if nothing was set or added; changes made through it are seen
	 * by the next setResults call.
	 */
	public List<Category> getCategoryList() {
		return categoryList;
	}

	/**
	 * Stores the reference itself, so later addCategory calls append to the caller's list, and an
	 * unmodifiable list makes them throw UnsupportedOperationException.
	 */
	public void setCategoryList(List<Category> categoryList) {
		this.categoryList = categoryList;
	}

	public String getResultCategory() {
		return resultCategory;
	}

	/**
	 * A value stored here survives setResults only when no category has a mean weight above 0.0,
	 * because the derivation overwrites it otherwise.
	 */
	public void setResultCategory(String resultCategory) {
		this.resultCategory = resultCategory;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public List<Author> getAuthorList() {
		return authorList;
	}

	public void setAuthorList(List<Author> authorList) {
		this.authorList = authorList;
	}

	public List<Entity> getTargetList() {
		return targetList;
	}

	public void setTargetList(List<Entity> targetList) {
		this.targetList = targetList;
	}

	public String getResultTarget() {
		return resultTarget;
	}

	/**
	 * Any value stored here is replaced on the next setResults call, which always assigns at least
	 * "Undefined".
	 */
	public void setResultTarget(String resultTarget) {
		this.resultTarget = resultTarget;
	}

	public List<Entity> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<Entity> entityList) {
		this.entityList = entityList;
	}

	public List<AdditionalData> getAdditionalDataList() {
		return additionalDataList;
	}

	public void setAdditionalDataList(List<AdditionalData> additionalDataList) {
		this.additionalDataList = additionalDataList;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public List<String> getTokenList() {
		return tokenList;
	}

	public void setTokenList(List<String> tokenList) {
		this.tokenList = tokenList;
	}

	public List<String> getNormalizedTokenList() {
		return normalizedTokenList;
	}

	public void setNormalizedTokenList(List<String> normalizedTokenList) {
		this.normalizedTokenList = normalizedTokenList;
	}

	public List<String> getNormalizedTokenWithoutStopWordsList() {
		return normalizedTokenWithoutStopWordsList;
	}

	public void setNormalizedTokenWithoutStopWordsList(List<String> normalizedTokenWithoutStopWordsList) {
		this.normalizedTokenWithoutStopWordsList = normalizedTokenWithoutStopWordsList;
	}

	/**
	 * Boxed, so it can be null until set; unboxing a null into an int throws NullPointerException.
	 */
	public Integer getConfidence() {
		return confidence;
	}

	public void setConfidence(Integer confidence) {
		this.confidence = confidence;
	}

	public Integer getSeverity() {
		return severity;
	}

	public void setSeverity(Integer severity) {
		this.severity = severity;
	}

	public List<String> getIdSimilarsList() {
		return idSimilarsList;
	}

	public void setIdSimilarsList(List<String> idSimilarsList) {
		this.idSimilarsList = idSimilarsList;
	}

	/**
	 * Defaults to false until set.
	 */
	public boolean isClustered() {
		return clustered;
	}

	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}

	public List<Technique> getTechniqueList() {
		return techniqueList;
	}

	public void setTechniqueList(List<Technique> techniqueList) {
		this.techniqueList = techniqueList;
	}

	public List<Action> getActionList() {
		return actionList;
	}

	public void setActionList(List<Action> actionList) {
		this.actionList = actionList;
	}

	public String getSentimentAnalysis() {
		return sentimentAnalysis;
	}

	public void setSentimentAnalysis(String sentimentAnalysis) {
		this.sentimentAnalysis = sentimentAnalysis;
	}

	public boolean isRegisteredHistoricalDatabase() {
		return registeredHistoricalDatabase;
	}

	public void setRegisteredHistoricalDatabase(boolean registeredHistoricalDatabase) {
		this.registeredHistoricalDatabase = registeredHistoricalDatabase;
	}

	public List<String> getPositiveTokenList() {
		return positiveTokenList;
	}

	public void setPositiveTokenList(List<String> positiveTokenList) {
		this.positiveTokenList = positiveTokenList;
	}

	public List<String> getNegativeTokenList() {
		return negativeTokenList;
	}

	public void setNegativeTokenList(List<String> negativeTokenList) {
		this.negativeTokenList = negativeTokenList;
	}

	/**
	 * Groups categoryList by category name, keeps a running mean of each name's weights, then
	 * picks the name with the largest mean. If the list is null or empty, or if no mean is above
	 * 0.0, resultCategory is left as it was rather than reset. Elements must not be null, because
	 * getCategory is called on each one without a check.
	 */
	private void setResultCategory() 
	{	
		HashMap<String,Integer> countMap = new HashMap<>();
		HashMap<String,Double> weightMap = new HashMap<>();
		// Starting at 0.0 means only a strictly positive mean can be selected.
		Double weightMax = 0.0d;
		
		if(categoryList!=null) 
		{
			for(Category c : categoryList) 
			{
				String category = c.getCategory();
				Double weight = c.getWeight();
			
				if(!countMap.containsKey(category)) 
				{
					countMap.put(category, 1);
					weightMap.put(category, weight);
				} 
				else 
				{ 
					countMap.put(category, countMap.get(category) + 1);
					// Incremental mean: new = old + (w - old) / n. For weights 0.4 then 0.8 on
					// "A", the second step gives 0.4 + (0.8 - 0.4) / 2 = 0.6, the mean of both,
					// without keeping a separate sum.
					weightMap.put(category, weightMap.get(category) + (weight - weightMap.get(category))/countMap.get(category));
				}
			}
			
			// The comparison is strict, so on equal means the name met first in HashMap iteration
			// order wins, and that order is not defined by insertion.
			for(Map.Entry<String, Double> e : weightMap.entrySet()) 
			{
				if(e.getValue() > weightMax) 
				{
					weightMax = e.getValue();
					resultCategory = e.getKey();
				}
			}
		}
	}

	
	/**
	 * Counts how often each target value occurs and keeps the most frequent one. For values a, b,
	 * a the counts are a:2 and b:1, so the result is "a". A null or empty targetList leaves
	 * "Undefined".
	 */
	private void setResultTarget() 
	{ 
		HashMap<String,Integer> countMap = new HashMap<>();
		int maxValue = 0;

		// Reset on every call, so a stale target never survives a recomputation.
		resultTarget = "Undefined";
		
		if(targetList!=null) 
		{
			for(Entity e : targetList) 
			{ 
				// A null value is counted like any other, since HashMap accepts a null key, and it
				// can become the result.
				String entityValue = e.getValue();
				
				if(!countMap.containsKey(entityValue)) 
				{
					countMap.put(entityValue, 1);
				}
				else 
				{
					countMap.put(entityValue, countMap.get(entityValue) + 1);
				}
				
			}
			for(Map.Entry<String, Integer> e : countMap.entrySet()) 
			{
				// Every counted value has at least 1, so the first entry always beats the initial
				// 0; ties are settled by HashMap iteration order.
				if(e.getValue() > maxValue) 
				{
					maxValue = e.getValue();
					resultTarget = e.getKey();
				}
			}
		}
	}
	
	/**
	 * Creates the list on first use and appends with no duplicate check, so the same id added
	 * twice appears twice.
	 */
	public void addIdSimilars(String id)
	{
		if(this.idSimilarsList == null)
			this.idSimilarsList = new ArrayList<>();
		
		this.idSimilarsList.add(id);
	}
	
	public void addCategory(Category category) 
	{
		if(this.categoryList == null)
			this.categoryList = new ArrayList<>();
		
		this.categoryList.add(category);
	}

	public void addEntity(com.quaredex.core.entities.Entity entity) 
	{
		if(this.entityList == null)
			this.entityList = new ArrayList<>();
		
		this.entityList.add(entity);
	}

	/**
	 * Appends every element in order; a null argument makes addAll throw NullPointerException
	 * after the list may already have been created.
	 */
	public void addEntity(List<com.quaredex.core.entities.Entity> entities) 
	{
		if(this.entityList == null)
			this.entityList = new ArrayList<>();
		
		this.entityList.addAll(entities);
	}
	
	public void addAuthor(Author author) 
	{
		if(this.authorList == null)
			this.authorList = new ArrayList<>();
		
		this.authorList.add(author);
	}
	
	public void addTechnique(Technique technique) 
	{
		if(this.techniqueList == null)
			this.techniqueList = new ArrayList<>();
		
		this.techniqueList.add(technique);
	}

	public void addAction(Action action) 
	{
		if(this.actionList == null)
			this.actionList = new ArrayList<>();
		
		this.actionList.add(action);
	}

	/**
	 * Call after categoryList and targetList are filled. The two derivations read separate fields,
	 * so their order does not matter, and repeating the call recomputes both from the current
	 * lists.
	 */
	public void setResults() 
	{  
		setResultCategory(); 
		setResultTarget();
	}
	
	/**
	 * Releases the message's contents. Afterwards the getters return null, and the add methods
	 * start fresh lists. Nested elements have destroy called on them, and this includes objects
	 * the caller passed in through the setters, because those lists were stored without copying.
	 */
	public void destroy() 
	{
		this.id = null;
		this.alertId = null;
		this.informationSource = null;
		this.alertSummary = null;
		this.alertDescription = null;
		this.normalizedAlertDescription = null;
		this.normalizedAlertDescriptionWithoutStopWords = null;
		this.tokenList = null;
		this.normalizedTokenList = null;
		this.normalizedTokenWithoutStopWordsList = null;
		this.resultCategory = null;
		this.classification = null;
		this.resultTarget = null;
		this.lang = null;
		this.confidence = null;
		this.severity = null;
		this.idSimilarsList = null;
		this.sentimentAnalysis = null;
		this.positiveTokenList = null;
		this.negativeTokenList = null;

		// Each helper checks for a null list itself, so destroy can run on a message whose lists
		// were never filled, and a second call finds nothing left to release.
		destroyCategoryList();
		destroyAuthorList();
		destroyTargetList();
		destroyEntityList();
		destroyAdditionalDataList();
		destroyTechniqueList();
		destroyActionList();
	}

	/**
	 * Null elements are skipped; the field is cleared only after destroy has run on every element.
	 */
	private void destroyCategoryList() 
	{
		if(this.categoryList != null)
		{
			for(Category category : this.categoryList) 
			{
				if(category != null)
				{
					category.destroy();
					category = null;
				}
			}
			
			this.categoryList = null;
		}
	}

	private void destroyAuthorList() 
	{
		if(this.authorList != null)
		{
			for(Author author : this.authorList) 
			{
				if(author != null)
				{
					author.destroy();
					author = null;
				}
			}
			
			this.authorList = null;
		}
	}

	/**
	 * Targets are destroyed through the Entity type directly, with no dispatch on their type
	 * string.
	 */
	private void destroyTargetList() 
	{
		if(this.targetList != null)
		{
			for(Entity target : this.targetList) 
			{
				if(target != null)
				{
					target.destroy();
					target = null;
				}
			}
			
			this.targetList = null;
		}
	}
	
	/**
	 * Dispatches on the entity's type string, casting to the matching subclass before calling
	 * destroy. The string must match the runtime class, or the cast throws ClassCastException.
	 * getType must not return null, because equals is called on its result. Unrecognized types
	 * fall through to Entity's own destroy.
	 */
	private void destroyEntityList() 
	{		
		if(this.entityList != null)
		{
			for(Entity entity : this.entityList) 
			{
				if(entity != null)
				{
					// Exact, case-sensitive comparison, so "hardware" goes to the fallback branch.
					if(entity.getType().equals("HARDWARE"))
					{
						Hardware hardware = (Hardware) entity;
						hardware.destroy();
						hardware = null;
					}
					else if(entity.getType().equals("LOCATION"))
					{
						Location location = (Location) entity;
						location.destroy();
						location = null;
					}
					else if(entity.getType().equals("PERSON"))
					{
						Person person = (Person) entity;
						person.destroy();
						person = null;
					}
					else if(entity.getType().equals("SOFTWARE"))
					{
						Software software = (Software) entity;
						software.destroy();
						software = null;
					}
					else if(entity.getType().equals("URL"))
					{
						Url url = (Url) entity;
						url.destroy();
						url = null;
					}
					else if(entity.getType().equals("USER"))
					{
						User user = (User) entity;
						user.destroy();
						user = null;
					}
					else
					{
						entity.destroy();
					}
					
					entity = null;
				}
			}
			
			this.entityList = null;
		}
	}

	/**
	 * Same pattern as the other list helpers: null elements are skipped, and the field is nulled
	 * afterwards.
	 */
	private void destroyAdditionalDataList() 
	{
		if(this.additionalDataList != null)
		{
			for(AdditionalData additionalData : this.additionalDataList) 
			{
				if(additionalData != null)
				{
					additionalData.destroy();
					additionalData = null;
				}
			}
			
			this.additionalDataList = null;
		}
	}
	
	private void destroyTechniqueList()
	{
		if(this.techniqueList != null)
		{
			for(Technique technique : this.techniqueList) 
			{
				if(technique != null)
				{
					technique.destroy();
					technique = null;
				}
			}
			
			this.techniqueList = null;
		}
	}
	
	private void destroyActionList() 
	{
		if(this.actionList != null)
		{
			for(Action action : this.actionList) 
			{
				if(action != null)
				{
					action.destroy();
					action = null;
				}
			}
			
			this.actionList = null;
		}
	}
	
	@Override
	public String toString() {
		// Lists print through their own toString, which includes every element, and null fields
		// print as "null". The full description and token lists are included, so the output can be
		// long.
		return "Message [id=" + id + ", alertId=" + alertId
				+ ", informationSource=" + informationSource + ", alertSummary="
				+ alertSummary + ", alertDescription=" + alertDescription
				+ ", normalizedAlertDescription=" + normalizedAlertDescription
				+ ", normalizedAlertDescriptionWithoutStopWords="
				+ normalizedAlertDescriptionWithoutStopWords + ", createdAt="
				+ createdAt + ", gatheredAt=" + gatheredAt + ", initProcessedAt="
				+ initProcessedAt + ", endProcessedAt=" + endProcessedAt
				+ ", categoryList=" + categoryList + ", resultCategory="
				+ resultCategory + ", classification=" + classification + ", authorList="
				+ authorList + ", targetList=" + targetList + ", resultTarget="
				+ resultTarget + ", entityList=" + entityList
				+ ", additionalDataList=" + additionalDataList + ", lang=" + lang
				+ ", tokenList=" + tokenList + ", normalizedTokenList="
				+ normalizedTokenList
				+ ", normalizedTokenWithoutStopWordsList="
				+ normalizedTokenWithoutStopWordsList + ", confidence="
				+ confidence + ", severity=" + severity + ", idSimilarsList=" + idSimilarsList
				+ ", clustered=" + clustered + ", techniqueList=" + techniqueList
				+ ", actionList=" + actionList + ", sentimentAnalysis=" 
				+ sentimentAnalysis + ", registeredHistoricalDatabase=" 
				+ registeredHistoricalDatabase + ", positiveTokenList="
				+ positiveTokenList + ", negativeTokenList=" + negativeTokenList + "]";
	}
	
}
