package com.torlevex.dday.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 압축 풀기
 */
public class ZipUtils {

    /**
     * zipPath 의 파일을 targetDir 아래에 푼다.
     *
     * @param fileNameToLowerCase true 면 풀린 파일 이름을 소문자로 바꾼다
     * @return 풀린 파일 중 ".db" 로 끝나는 파일의 경로, 없으면 ""
     */
    public static String unzip(String zipPath, String targetDir, boolean fileNameToLowerCase) throws Exception {
        String dbPath = "";
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = zis.getNextEntry()) != null; ) {
                String name = fileNameToLowerCase ? entry.getName().toLowerCase() : entry.getName();
                File target = new File(targetDir, name);
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = zis.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (name.endsWith(".db")) {
                    dbPath = target.getAbsolutePath();
                }
            }
        }
        return dbPath;
    }
}
