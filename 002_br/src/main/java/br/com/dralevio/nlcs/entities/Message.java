/*
 * Holds one classified message as it moves through the pipeline: its raw and normalized text,
 * token lists, timestamps, extracted entities, authors, categories, techniques and actions, plus
 * the partial verdicts of several spam filters. Collection fields start null, and the add methods
 * create an ArrayList on first use, while the list setters store the caller's list itself. Once
 * authors, categories, targets and the spam-filter fields are filled, setResults derives four
 * result fields by voting: author by collector priority or frequency, category by highest mean
 * weight, spam verdict by combining three filters, and target by frequency. toString dumps every
 * field.
 */
package br.com.dralevio.nlcs.entities;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable, so writing an instance needs every referenced object, including list elements such
 * as Author and Category, to be serializable at runtime.
 */
public class Message implements Serializable{
	private static final long serialVersionUID = 1L;
        protected String id; // Identifica a mensagem dentro do contexto da classificação.
        protected String alertId; // Identifica o alerta dentro do contexto da classificação. Uma mensagem pode ter um alerta associado a ele.
        protected String informationSource;
        protected String alertSummary;
        protected String alertDescription;
        protected String normalizedAlertDescription;
        protected String normalizedAlertDescriptionWithoutStopWords;
        protected long createdAt;
        protected long gatheredAt;
	protected long initProcessedAt; // indica o início do processamento do alerta pela classificação
	protected long endProcessedAt;  // indica o fim do processamento do alerta pela classificação
        protected java.util.List<Category> categoriesList; // indica, se houver, as categorias de alertas em que a mensagem se insere. 
        protected String classification;
        protected String classificationCheckSpamFilter;		// "S" (Spam) ou "A" (Alerta)
	/**
	 * Input to setResultAuthor, where an entry whose from value ends with "COLLECTOR" overrides
	 * frequency voting.
	 */
	protected java.util.List<Author> authorsList;
        /**
         * Entities voted on by setResultTarget, which counts their values; this list is separate
         * from entities.
         */
        protected java.util.List<Entity> target;
        protected java.util.List<Entity> entities; // indica, se houver, as entidades encontradas na mensagem.
	protected String lang;
	protected java.util.List<String> sentences;
	protected java.util.List<String> tokens;
	protected java.util.List<String> normalizedTokens;
        protected java.util.List<String> normalizedTokensWithoutStopWords;
        protected java.util.List<AdditionalData> additionalData;
        protected Integer confidence;
        protected Integer severity;
        /**
         * Grown by addIdSimilars, which creates the list on first use and does not filter
         * duplicates.
         */
        protected java.util.List<String> idSimilars;
        protected SecurityMetadata securityMetadata;
        protected boolean clustered;
        /**
         * Must hold decimal integer text: setResultSpamFilter parses it with Integer.valueOf and
         * treats 3 or more as a vote for "A"; null or non-numeric text throws
         * NumberFormatException.
         */
        protected String classificationHistoricalDataSpamFilter;
        protected String historicalDate;
        protected String historicalHour;
        protected String historicalTechnique;
        protected String historicalOtherTerms;
        protected String historicalUnusualTerms;
        protected String historicalWarningAttack;
        protected String historicalTime;
        protected java.util.List<Technique> techniquesList; // Nome da técnica utilizada pelo provável atacante.
        protected java.util.List<Action> actionsList;
        /**
         * Compared with "A" in setResultSpamFilter, which reads it only when short-circuit
         * evaluation needs it.
         */
        protected String classificationDensitySpamFilter;
        /**
         * The four result fields are set by setResults through private no-argument overloads; the
         * public setters write them directly, and a later setResults call replaces such values,
         * except resultCategory, which is kept when no category qualifies.
         */
        protected String resultAuthor;
        protected String resultSpamFilter;
        protected String resultCategory;
        protected String resultTarget;
        protected String sentimentAnalysis;
        protected boolean registeredHistoricalDatabase;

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

	public java.util.List<String> getSentences() {
		return sentences;
	}

	public void setSentences(java.util.List<String> sentences) {
		this.sentences = sentences;
	}

	public java.util.List<String> getTokens() {
		return tokens;
	}

	public void setTokens(java.util.List<String> tokens) {
		this.tokens = tokens;
	}

	public java.util.List<String> getNormalizedTokens() {
		return normalizedTokens;
	}

	public void setNormalizedTokens(java.util.List<String> normalizedTokens) {
		this.normalizedTokens = normalizedTokens;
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

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public java.util.List<Entity> getTarget() {
		return target;
	}

	public void setTarget(java.util.List<Entity> target) {
		this.target = target;
	}

	public java.util.List<Entity> getEntities() {
		return entities;
	}

	public void setEntities(java.util.List<Entity> entities) {
		this.entities = entities;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getNormalizedAlertDescriptionWithoutStopWords() {
		return normalizedAlertDescriptionWithoutStopWords;
	}

	public void setNormalizedAlertDescriptionWithoutStopWords(
			String normalizedAlertDescriptionWithoutStopWords) {
		this.normalizedAlertDescriptionWithoutStopWords = normalizedAlertDescriptionWithoutStopWords;
	}

	public java.util.List<String> getNormalizedTokensWithoutStopWords() {
		return normalizedTokensWithoutStopWords;
	}

	public void setNormalizedTokensWithoutStopWords(
			java.util.List<String> normalizedTokensWithoutStopWords) {
		this.normalizedTokensWithoutStopWords = normalizedTokensWithoutStopWords;
	}

	public java.util.List<AdditionalData> getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(java.util.List<AdditionalData> additionalData) {
		this.additionalData = additionalData;
	}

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

	public String getClassificationCheckSpamFilter() {
		return classificationCheckSpamFilter;
	}

	public void setClassificationCheckSpamFilter(
			String classificationCheckSpamFilter) {
		this.classificationCheckSpamFilter = classificationCheckSpamFilter;
	}

	public java.util.List<String> getIdSimilars() {
		return idSimilars;
	}

	public void setIdSimilars(java.util.List<String> idSimilars) {
		this.idSimilars = idSimilars;
	}

	public SecurityMetadata getSecurityMetadata() {
		return securityMetadata;
	}

	public void setSecurityMetadata(SecurityMetadata securityMetadata) {
		this.securityMetadata = securityMetadata;
	}

	public boolean isClustered() {
		return clustered;
	}

	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}	
	
        public java.util.List<Technique> getTechniquesList() {
            return techniquesList;
        }

        public void setTechniquesList(java.util.List<Technique> techniquesList) {
            this.techniquesList = techniquesList;
        }

        public java.util.List<Category> getCategoriesList() {
            return categoriesList;
        }

        /**
         * Like the other list setters, stores the given reference, so later add calls on this
         * message append to the caller's list.
         */
        public void setCategoriesList(java.util.List<Category> categoriesList) {
            this.categoriesList = categoriesList;
        }

        public java.util.List<Author> getAuthorsList() {
            return authorsList;
        }

        public void setAuthorsList(java.util.List<Author> authorsList) {
            this.authorsList = authorsList;
        }

    public String getClassificationHistoricalDataSpamFilter() {
        return classificationHistoricalDataSpamFilter;
    }

    public void setClassificationHistoricalDataSpamFilter(String classificationHistoricalDataSpamFilter) {
        this.classificationHistoricalDataSpamFilter = classificationHistoricalDataSpamFilter;
    }

    public String getHistoricalDate() {
        return historicalDate;
    }

    public void setHistoricalDate(String historicalDate) {
        this.historicalDate = historicalDate;
    }

    public String getHistoricalHour() {
        return historicalHour;
    }

    public void setHistoricalHour(String historicalHour) {
        this.historicalHour = historicalHour;
    }

    public String getHistoricalTechnique() {
        return historicalTechnique;
    }

    public void setHistoricalTechnique(String historicalTechnique) {
        this.historicalTechnique = historicalTechnique;
    }

    public String getHistoricalOtherTerms() {
        return historicalOtherTerms;
    }

    public void setHistoricalOtherTerms(String historicalOtherTerms) {
        this.historicalOtherTerms = historicalOtherTerms;
    }

    public String getHistoricalUnusualTerms() {
        return historicalUnusualTerms;
    }

    public void setHistoricalUnusualTerms(String historicalUnusualTerms) {
        this.historicalUnusualTerms = historicalUnusualTerms;
    }

    public String getHistoricalWarningAttack() {
        return historicalWarningAttack;
    }

    public void setHistoricalWarningAttack(String historicalWarningAttack) {
        this.historicalWarningAttack = historicalWarningAttack;
    }

    public String getHistoricalTime() {
        return historicalTime;
    }

    public void setHistoricalTime(String historicalTime) {
        this.historicalTime = historicalTime;
    }
    
    public java.util.List<Action> getActionsList() {
        return actionsList;
    }

    public void setActionsList(java.util.List<Action> actionsList) {
        this.actionsList = actionsList;
    }    

    public String getClassificationDensitySpamFilter() {
        return classificationDensitySpamFilter;
    }

    public void setClassificationDensitySpamFilter(String classificationDensitySpamFilter) {
        this.classificationDensitySpamFilter = classificationDensitySpamFilter;
    }

    public String getResultAuthor() {
        return resultAuthor;
    }

    public void setResultAuthor(String resultAuthor) {
        this.resultAuthor = resultAuthor;
    }
    
    /**
     * Picks the message's author: scans authorsList in order, and at the first author whose from
     * value ends with "COLLECTOR" takes that name and stops; otherwise counts how often each name
     * occurs and keeps the most frequent. Example: names A, B, A from non-collector sources give A
     * with count 2; if a fourth entry B came from "WEB_COLLECTOR", B would win at once. Needs
     * authorsList set and non-empty: a null list throws NullPointerException, and with no authors
     * Collections.max throws NoSuchElementException.
     */
    private void setResultAuthor(){
        boolean fromAnyCollector=false;  

        Map<String, Integer> authorFrequencyMap= new HashMap<String, Integer>();

        for (Author author: authorsList){
            String authorName=author.getAuthor();        

            // Counts gathered before a collector entry are discarded, since the break skips the
            // frequency vote.
            if (author.getFrom().endsWith("COLLECTOR")) {
                this.resultAuthor=authorName;  
                fromAnyCollector=true;
                break;
            }else if (!authorFrequencyMap.containsKey(authorName)) {
                authorFrequencyMap.put(authorName, Integer.valueOf(1));

            }else{ 
                authorFrequencyMap.put(authorName, authorFrequencyMap.get(authorName)+1);
            }
        }

        if (!fromAnyCollector){
            // Among equal counts the winner is the first maximum in HashMap iteration order, which
            // does not follow insertion order.
            this.resultAuthor=Collections.max(authorFrequencyMap.entrySet(), Map.Entry.comparingByValue()).getKey();         
        }   
    }

    public String getResultSpamFilter() {
        return resultSpamFilter;
    }

    public void setResultSpamFilter(String resultSpamFilter) {
        this.resultSpamFilter = resultSpamFilter;
    } 
    
    /**
     * Combines three spam-filter verdicts into "S" or "A", starting from "S". When the check
     * filter says "A", one more supporting vote suffices: a historical score of 3 or more, or a
     * density verdict of "A"; otherwise both are required. Examples: check "A", historical 1,
     * density "A" gives "A"; check "S", historical 4, density "S" gives "S"; check "S", historical
     * 4, density "A" gives "A".
     */
    private void setResultSpamFilter(){
        // Parsing comes before the default is written, so a NumberFormatException here leaves
        // resultSpamFilter unchanged.
        int historicalDataSpam = Integer.valueOf(classificationHistoricalDataSpamFilter);    
        
        this.resultSpamFilter="S";

        // The call is made on the field, so a null check verdict throws NullPointerException; the
        // density field is read only when short-circuit evaluation reaches it.
        if(classificationCheckSpamFilter.equals("A")){
            if (historicalDataSpam>=3 || classificationDensitySpamFilter.equals("A")){
                this.resultSpamFilter="A";
            }
        }
        else if (historicalDataSpam>=3 && classificationDensitySpamFilter.equals("A")){
            this.resultSpamFilter="A";
        }               
    }

    public String getResultCategory() {
        return resultCategory;
    }

    public void setResultCategory(String resultCategory) {
        this.resultCategory = resultCategory;
    }

    
    /**
     * Chooses the category whose entries have the highest mean weight, updating each category's
     * mean incrementally as mean += (weight - mean) / count. Example: weights 0.4 then 0.8 for one
     * category give 0.4, then 0.4 + (0.8 - 0.4) / 2 = 0.6, which beats another category seen once
     * at 0.5.
     */
    private void setResultCategory(){
        String category;
        Double weight;
        HashMap<String, Integer> countMap = new HashMap<>();
        HashMap<String, Double> weightMap = new HashMap<>();
        // The comparison is strict and starts at 0.0, so a category wins only with a mean above
        // zero; when none qualifies, or the list is null or empty, resultCategory keeps its
        // previous value.
        Double weightMax=0.0;         
        if(categoriesList!=null)
        {
            for(Category c: categoriesList){
                category=c.getCategory();
                weight=Double.valueOf(c.getWeight());

                if (!countMap.containsKey(category)) {
                    countMap.put(category, 1);
                    weightMap.put(category, weight);
                }else{
                    countMap.put(category, countMap.get(category) + 1);
                    // countMap already holds the new count here, so dividing by it gives the
                    // running mean without storing a sum.
                    weightMap.put(category, weightMap.get(category) + (weight - weightMap.get(category)) / countMap.get(category));
                }
            }    
        }
        
        // Ties keep the first maximum met in HashMap iteration order.
        for(Map.Entry<String, Double> e:weightMap.entrySet()){
            if(e.getValue()>weightMax){
                weightMax=e.getValue();
                this.resultCategory = e.getKey();
            }
        }
     
    }

    public String getResultTarget() {
        return resultTarget;
    }

    public void setResultTarget(String resultTarget) {
        this.resultTarget = resultTarget;
    }

    
    /**
     * Picks the most frequent target value, counting each Entity by getValue. Example: values
     * srv1, srv2, srv1 give srv1 with count 2. The reset to "Undefined" comes first and remains
     * when target is null or empty, because then no count exceeds 0.
     */
    private void setResultTarget()
    {
       String name;
       HashMap<String, Integer> countMap = new HashMap<>();
       int maxValue=0;
       this.resultTarget="Undefined";
       
        if(target!=null)
        {
            for(Entity e: target){
                name = e.getValue();

                if (!countMap.containsKey(name)) {
                    countMap.put(name, 1);          
                }else{
                    countMap.put(name, countMap.get(name) + 1);          
                }
            }    
        }
        
        // The comparison is strict, so ties go to the first such value in HashMap iteration order.
        for(Map.Entry<String, Integer> e:countMap.entrySet()){
            if(e.getValue()>maxValue){
                maxValue=e.getValue();
                this.resultTarget = e.getKey();
            }
        }      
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

    /**
     * Appends without checking for duplicates, so the same id added twice appears twice.
     */
    public void addIdSimilars(String id){   
        if(idSimilars==null){ 
            idSimilars = new java.util.ArrayList<>();
        }

        idSimilars.add(id);	
    }

    public void addCategory(Category category) {
        if(categoriesList==null){
            categoriesList = new java.util.ArrayList<>();
        }

        categoriesList.add(category);
    }   

    public void addEntity(Entity entity) {
        if(entities==null){
            entities = new java.util.ArrayList<>();
        }

        entities.add(entity);
    }

    /**
     * Appends every element of the given list; List.addAll throws NullPointerException when the
     * argument is null.
     */
    public void addEntity(java.util.List<Entity> entities) {
        if(this.entities==null){
            this.entities = new java.util.ArrayList<>();
        }

        this.entities.addAll(entities);
    }

    public void addAuthor(Author author) {
        if(authorsList==null){
            authorsList = new java.util.ArrayList<>();
        }

        authorsList.add(author);
    }

    public void addTechnique(Technique technique){
        if(techniquesList==null){
            techniquesList = new java.util.ArrayList<>();
        }

        techniquesList.add(technique);
    }   
    
    public void addAction(Action action){
        if(actionsList==null){
            actionsList = new java.util.ArrayList<>();
        }
        actionsList.add(action); 
    }
    
    /**
     * Derives all four result fields, so run it only after authors, categories, targets and the
     * three spam-filter classifications are in place. The steps read separate fields and do not
     * depend on each other, but they run in sequence, so an exception in the author step, for
     * instance with a null authorsList, leaves category, spam and target uncomputed.
     */
    public void setResults(){
        this.setResultAuthor();
        this.setResultCategory();
        this.setResultSpamFilter();
        this.setResultTarget();
    }

    /**
     * Concatenates every field, lists through their own toString, so the output can be long for
     * messages with many tokens.
     */
    @Override
    public String toString() {
        return "Message [id=" + id + ", alertId=" + alertId
                        + ", informationSource=" + informationSource
                        + ", alertSummary=" + alertSummary
                        + ", alertDescription=" + alertDescription
                        + ", normalizedAlertDescription="
                        + normalizedAlertDescription
                        + ", normalizedAlertDescriptionWithoutStopWords="
                        + normalizedAlertDescriptionWithoutStopWords + ", createdAt="
                        + createdAt + ", gatheredAt=" + gatheredAt + ", initProcessedAt="
                        + initProcessedAt + ", endProcessedAt=" + endProcessedAt
                        + ", categoriesList=" + categoriesList + ", classification="
                        + classification + ", classificationCheckSpamFilter="
                        + classificationCheckSpamFilter + ", authorsList=" + authorsList
                        + ", target=" + target + ", entities=" + entities + ", lang="
                        + lang + ", sentences=" + sentences + ", tokens=" + tokens
                        + ", normalizedTokens=" + normalizedTokens
                        + ", normalizedTokensWithoutStopWords="
                        + normalizedTokensWithoutStopWords + ", additionalData="
                        + additionalData + ", confidence=" + confidence + ", severity="
                        + severity + ", idSimilars=" + idSimilars
                        + ", securityMetadata=" + securityMetadata + ", clustered="
                        + clustered + ", classificationHistoricalDataSpamFilter="
                        + classificationHistoricalDataSpamFilter + ", historicalDate="
                        + historicalDate + ", historicalHour=" + historicalHour
                        + ", historicalTechnique=" + historicalTechnique
                        + ", historicalOtherTerms=" + historicalOtherTerms
                        + ", historicalUnusualTerms=" + historicalUnusualTerms
                        + ", historicalWarningAttack=" + historicalWarningAttack
                        + ", historicalTime=" + historicalTime + ", techniquesList="
                        + techniquesList + ", actionsList=" + actionsList
                        + ", classificationDensitySpamFilter="
                        + classificationDensitySpamFilter + ", resultAuthor="
                        + resultAuthor + ", resultSpamFilter=" + resultSpamFilter
                        + ", resultCategory=" + resultCategory + ", resultTarget="
                        + resultTarget + ", sentimentAnalysis=" + sentimentAnalysis
                        + ", registeredHistoricalDatabase="
                        + registeredHistoricalDatabase + "]";
    }
}
