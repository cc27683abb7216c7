/*
 * Holds the optional extra details of one English word in four sections: phrases, related words,
 * example sentences and synonyms. Each section has the same shape, a desc string plus a list of
 * entry beans. Every level implements Serializable, so a whole tree can be passed as one
 * serializable object. EnglishWordInfoModel.NewWordsBean.init fills an instance by parsing its
 * extraInfo JSON with Gson, so the field names here act as the JSON keys. Fields are public as
 * well as exposed through getters and setters. Any section or list missing from the JSON is left
 * null rather than empty.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class EnglishExtraModel implements Serializable {
    /**
     * Each of the four sections may be null when the source JSON lacks it, so readers should check
     * it before walking into its list.
     */
    public PhraseBean phrase;
    public RelWordBean relWord;
    public SentenceBean sentence;
    public SynoBean syno;

    public PhraseBean getPhrase() {
        return phrase;
    }

    public RelWordBean getRelWord() {
        return relWord;
    }

    public SentenceBean getSentence() {
        return sentence;
    }

    public SynoBean getSyno() {
        return syno;
    }

    public void setPhrase(PhraseBean phrase) {
        this.phrase = phrase;
    }

    public void setRelWord(RelWordBean relWord) {
        this.relWord = relWord;
    }

    public void setSentence(SentenceBean sentence) {
        this.sentence = sentence;
    }

    public void setSyno(SynoBean syno) {
        this.syno = syno;
    }

    /**
     * Phrase section: desc plus a list of phrases, with each entry carrying the two strings pCn
     * and pContent.
     */
    public static class PhraseBean implements Serializable {
        public String desc;
        public List<PhrasesBean> phrases;

        public String getDesc() {
            return desc;
        }

        public List<PhrasesBean> getPhrases() {
            return phrases;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPhrases(List<PhrasesBean> phrases) {
            this.phrases = phrases;
        }

        /**
         * Accessor names follow bean capitalisation, so the field pCn is read by getPCn and
         * written by setPCn.
         */
        public static class PhrasesBean implements Serializable {
            public String pCn;
            public String pContent;

            public String getPCn() {
                return pCn;
            }

            public String getPContent() {
                return pContent;
            }

            public void setPCn(String pCn) {
                this.pCn = pCn;
            }

            public void setPContent(String pContent) {
                this.pContent = pContent;
            }
        }
    }

    /**
     * Related-word section: desc plus rels, where each rel groups a list of words under one pos
     * string.
     */
    public static class RelWordBean implements Serializable {
        public String desc;
        public List<RelsBean> rels;

        public String getDesc() {
            return desc;
        }

        public List<RelsBean> getRels() {
            return rels;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setRels(List<RelsBean> rels) {
            this.rels = rels;
        }

        public static class RelsBean implements Serializable {
            public String pos;
            public List<WordsBean> words;

            public String getPos() {
                return pos;
            }

            public List<WordsBean> getWords() {
                return words;
            }

            public void setPos(String pos) {
                this.pos = pos;
            }

            public void setWords(List<WordsBean> words) {
                this.words = words;
            }

            /**
             * One related word, held as the two strings hwd and tran.
             */
            public static class WordsBean  implements Serializable {
                public String hwd;
                public String tran;

                public String getHwd() {
                    return hwd;
                }

                public String getTran() {
                    return tran;
                }

                public void setHwd(String hwd) {
                    this.hwd = hwd;
                }

                public void setTran(String tran) {
                    this.tran = tran;
                }
            }
        }
    }

    /**
     * Sentence section: desc plus a list of sentences, each holding the strings sCn and sContent,
     * read through getSCn and getSContent.
     */
    public static class SentenceBean implements Serializable {
        public String desc;
        public List<SentencesBean> sentences;

        public String getDesc() {
            return desc;
        }

        public List<SentencesBean> getSentences() {
            return sentences;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setSentences(List<SentencesBean> sentences) {
            this.sentences = sentences;
        }

        public static class SentencesBean  implements Serializable {
            public String sCn;
            public String sContent;

            public String getSCn() {
                return sCn;
            }

            public String getSContent() {
                return sContent;
            }

            public void setSCn(String sCn) {
                this.sCn = sCn;
            }

            public void setSContent(String sContent) {
                this.sContent = sContent;
            }
        }
    }

    /**
     * Synonym section: desc plus synos, where each syno carries pos and tran strings and a list of
     * hwds entries.
     */
    public static class SynoBean  implements Serializable  {
        public String desc;
        public List<SynosBean> synos;

        public String getDesc() {
            return desc;
        }

        public List<SynosBean> getSynos() {
            return synos;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setSynos(List<SynosBean> synos) {
            this.synos = synos;
        }

        public static class SynosBean  implements Serializable  {
            public String pos;
            public String tran;
            public List<HwdsBean> hwds;

            public List<HwdsBean> getHwds() {
                return hwds;
            }

            public String getPos() {
                return pos;
            }

            public String getTran() {
                return tran;
            }

            public void setHwds(List<HwdsBean> hwds) {
                this.hwds = hwds;
            }

            public void setPos(String pos) {
                this.pos = pos;
            }

            public void setTran(String tran) {
                this.tran = tran;
            }

            /**
             * Innermost level is a single string w, so a syno's words are a list of one-field
             * objects rather than a plain list of strings.
             */
            public static class HwdsBean  implements Serializable  {
                public String w;

                public String getW() {
                    return w;
                }

                public void setW(String w) {
                    this.w = w;
                }
            }
        }
    }
}
