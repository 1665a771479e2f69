/*
 * Maps a name to bucket 0–26 by its first character: letters A–Z, in either case, go to buckets
 * 1–26, and everything else, including an empty name, goes to bucket 0, labelled "#".
 */
package com.model.s.launcher.util;

 /* Simple alphabetic index: buckets names by their first letter */
 class BaseAlphabeticIndex {

     private static final String EXP_ALPHABET = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

     public BaseAlphabeticIndex() {
     }

     protected String getBucketLabel(int bucketIndex) {
         // Throws for an index outside 0–26.
         return EXP_ALPHABET.substring(bucketIndex, bucketIndex+1);
     }

     protected int getBucketIndex(String name) {
         if(name.isEmpty()) return 0;

         String index=name.substring(0, 1).toUpperCase();
         final int idx;
         // For example, "apple" becomes "A" and gives 1, while "2048" is not found and falls to 0.
         if((idx=EXP_ALPHABET.indexOf(index))!=-1) return idx;

         //  default to the '#' bucket
         return 0;
     }


 }
