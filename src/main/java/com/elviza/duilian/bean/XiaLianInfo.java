/*
 * Models a reply that offers candidate lines, reached through one wrapper object d. The wrapper
 * holds a type tag, an extension value, a list of generated sets and a list of well-known sets.
 * Each generated set pairs a segment pattern string with per-column word candidates and a flat
 * list of candidate lines. Each level's toString concatenates its own fields and calls the next
 * level's toString, so logging the root prints the whole tree.
 */
package com.elviza.duilian.bean;

import java.util.List;

public class XiaLianInfo {


    /**
     * d : {"__type":"SystemGeneratedSets:#DuilianForwarding","ExtensionData":null,"XialianSystemGeneratedSets":[{"ExtensionData":null,"SegmentPattern":"12-1-234567","WordCandidatesInColumnOrder":[["愁"],["脑"],[],[],[],[],[]],"XialianCandidates":["一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖"]},{"ExtensionData":null,"SegmentPattern":"12-12-34567","WordCandidatesInColumnOrder":[["愁"],["脑"],[],[],[],[],[]],"XialianCandidates":["一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖"]},{"ExtensionData":null,"SegmentPattern":"12-1234-567","WordCandidatesInColumnOrder":[["愁"],["脑"],[],[],[],[],[]],"XialianCandidates":["一身愁心宽体胖","百无一愁心宽体胖","一身愁心如意泰","百无一愁心如意泰","一身得意心宽体胖","百无一愁意满如意"]},{"ExtensionData":null,"SegmentPattern":"12-1234567","WordCandidatesInColumnOrder":[["愁"],["脑"],[],[],[],[],[]],"XialianCandidates":["一身愁心宽体胖"]}],"XialianWellKnownSets":[]}
     */

    private XiaLianData d;

    public XiaLianData getD() {
        return d;
    }

    public void setD(XiaLianData d) {
        this.d = d;
    }

    @Override
    public String toString() {
        // Prints d through XiaLianData.toString, so the output includes every nested set and
        // candidate.
        return "XiaLianInfo{" +
                "d=" + d +
                '}';
    }

    /**
     * Field names copy the JSON keys exactly, including the leading underscores of __type and the
     * capitalised names. A parser that matches keys to field names needs that exact spelling.
     */
    public static class XiaLianData {
        /**
         * __type : SystemGeneratedSets:#DuilianForwarding
         * ExtensionData : null
         * XialianSystemGeneratedSets : [{"ExtensionData":null,"SegmentPattern":"12-1-234567","WordCandidatesInColumnOrder":[["愁"],["脑"],[],[],[],[],[]],"XialianCandidates":["一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖"]},{"ExtensionData":null,"SegmentPattern":"12-12-34567","WordCandidatesInColumnOrder":[["愁"],["脑"],[],[],[],[],[]],"XialianCandidates":["一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖"]},{"ExtensionData":null,"SegmentPattern":"12-1234-567","WordCandidatesInColumnOrder":[["愁"],["脑"],[],[],[],[],[]],"XialianCandidates":["一身愁心宽体胖","百无一愁心宽体胖","一身愁心如意泰","百无一愁心如意泰","一身得意心宽体胖","百无一愁意满如意"]},{"ExtensionData":null,"SegmentPattern":"12-1234567","WordCandidatesInColumnOrder":[["愁"],["脑"],[],[],[],[],[]],"XialianCandidates":["一身愁心宽体胖"]}]
         * XialianWellKnownSets : []
         */

        private String __type;
        /**
         * Typed as Object, so a value of any shape is kept as it arrives; the sample carries null
         * here.
         */
        private Object ExtensionData;
        private List<XialianSystemGeneratedSet> XialianSystemGeneratedSets;
        /**
         * Elements are plain Object; the sample list is empty.
         */
        private List<Object> XialianWellKnownSets;

        public String get__type() {
            return __type;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }

        public Object getExtensionData() {
            return ExtensionData;
        }

        public void setExtensionData(Object ExtensionData) {
            this.ExtensionData = ExtensionData;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this object.
         */
        public List<XialianSystemGeneratedSet> getXialianSystemGeneratedSets() {
            return XialianSystemGeneratedSets;
        }

        public void setXialianSystemGeneratedSets(List<XialianSystemGeneratedSet> XialianSystemGeneratedSets) {
            this.XialianSystemGeneratedSets = XialianSystemGeneratedSets;
        }

        public List<Object> getXialianWellKnownSets() {
            return XialianWellKnownSets;
        }

        public void setXialianWellKnownSets(List<Object> XialianWellKnownSets) {
            this.XialianWellKnownSets = XialianWellKnownSets;
        }

        @Override
        public String toString() {
            return "XiaLianData{" +
                    "__type='" + __type + '\'' +
                    ", ExtensionData=" + ExtensionData +
                    ", XialianSystemGeneratedSets=" + XialianSystemGeneratedSets +
                    ", XialianWellKnownSets=" + XialianWellKnownSets +
                    '}';
        }

        /**
         * One segmentation of the input with its candidates. For SegmentPattern 12-1-234567 in the
         * sample, WordCandidatesInColumnOrder has seven inner lists: the first two hold one word
         * each and the other five are empty.
         */
        public static class XialianSystemGeneratedSet {
            /**
             * ExtensionData : null
             * SegmentPattern : 12-1-234567
             * WordCandidatesInColumnOrder : [["愁"],["脑"],[],[],[],[],[]]
             * XialianCandidates : ["一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖","一身愁心宽体胖"]
             */

            private Object ExtensionData;
            private String SegmentPattern;
            /**
             * Inner lists can be empty, as five of the seven in the sample are, so reading element
             * 0 of an inner list needs a size check first.
             */
            private List<List<String>> WordCandidatesInColumnOrder;
            /**
             * Duplicates are kept: the first sample set lists the same line eight times.
             */
            private List<String> XialianCandidates;

            public Object getExtensionData() {
                return ExtensionData;
            }

            public void setExtensionData(Object ExtensionData) {
                this.ExtensionData = ExtensionData;
            }

            public String getSegmentPattern() {
                return SegmentPattern;
            }

            public void setSegmentPattern(String SegmentPattern) {
                this.SegmentPattern = SegmentPattern;
            }

            public List<List<String>> getWordCandidatesInColumnOrder() {
                return WordCandidatesInColumnOrder;
            }

            public void setWordCandidatesInColumnOrder(List<List<String>> WordCandidatesInColumnOrder) {
                this.WordCandidatesInColumnOrder = WordCandidatesInColumnOrder;
            }

            public List<String> getXialianCandidates() {
                return XialianCandidates;
            }

            public void setXialianCandidates(List<String> XialianCandidates) {
                this.XialianCandidates = XialianCandidates;
            }

            @Override
            public String toString() {
                // The nested lists print through List.toString as bracketed, comma-separated text.
                return "XialianSystemGeneratedSet{" +
                        "ExtensionData=" + ExtensionData +
                        ", SegmentPattern='" + SegmentPattern + '\'' +
                        ", WordCandidatesInColumnOrder=" + WordCandidatesInColumnOrder +
                        ", XialianCandidates=" + XialianCandidates +
                        '}';
            }
        }
    }
}
