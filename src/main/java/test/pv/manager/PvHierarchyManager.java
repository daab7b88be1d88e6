/*
 * Assigns numeric ids and parent ids to a concept hierarchy read from CSV, level by level from the
 * roots down. main marks rows whose parent code equals one fixed code as roots and numbers them.
 * populateChild then numbers each root's children, writes the roots, and repeats with those
 * children as the next level. The counter and the output, parent and child lists are static state
 * shared across these recursive calls; rows never reached from a root are not written.
 */
package test.pv.manager;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PvHierarchyManager {
	private static long ctr = 427700000;
	private static List<String[]> outputList = new ArrayList<String[]>();
	private static List<PermissibleValue> parentList = new ArrayList<PermissibleValue>();
	private static List<PermissibleValue> childList = new ArrayList<PermissibleValue>();

	public static void main(String[] args) throws IOException {
		String csvFile = "D:/Actual_Output.csv";
		String outFile = "D:/Output.csv";
		CSVReader csvReader = new CSVReader(new FileReader(csvFile));
		List<PermissibleValue> allPvs = new ArrayList<PermissibleValue>();
		CSVWriter csvWriter = new CSVWriter(new FileWriter(outFile));
		String[] header = new String[] { "Id", "ConceptCode", "Value",
				"ParentCode", "ParentId" };
		outputList.add(header);
		csvReader.readNext();
		List<String[]> rows = csvReader.readAll();
		System.out.println(rows.size());
		for (final String[] row : rows) {
			PermissibleValue pv = new PermissibleValue();
			pv.setConceptCode(row[0]);
			pv.setValue(row[1]);
			pv.setParentConceptCode(row[2]);
			if (pv.getParentConceptCode().equals("49755003")) {
				pv.setId(ctr++);
				parentList.add(pv);
			} else {
				allPvs.add(pv);
			}
		}
		csvReader.close();
		if (parentList != null && !parentList.isEmpty()) {
			populateChild(parentList, allPvs);
		}
		csvWriter.writeAll(outputList);
		csvWriter.flush();
		csvWriter.close();
		System.out.println("ctr:" + ctr);
	}

	private static void populateChild(List<PermissibleValue> parentList,
			List<PermissibleValue> allPvs) {
		for (PermissibleValue pv : parentList) {
			for (PermissibleValue cPv : allPvs) {
				if (cPv.getParentConceptCode().equals(pv.getConceptCode())) {
					cPv.setParentId(pv.getId());
					// Example: a root numbered 427700000 gives its first child found here id
					// 427700001 and parent id 427700000.
					cPv.setId(ctr++);
					childList.add(cPv);
				}
			}
			String[] row = new String[] { pv.getId() + "", pv.getConceptCode(),
					pv.getValue(), pv.getParentConceptCode(), pv.getParentId()
							+ "" };
			outputList.add(row);
		}
		System.out.println("allPvs:" + allPvs.size());
		System.out.println("childList:" + childList.size());
		// Children leave the pool only after the whole level is scanned, so later levels search
		// fewer rows; removeAll matches by PermissibleValue.equals.
		allPvs.removeAll(childList);
		System.out.println("after allPvs:" + allPvs.size());
		System.out.println("after childList:" + childList.size());
		if (childList != null && !childList.isEmpty()) {
			// The recursion ends when a level finds no children, so its depth equals the number of
			// levels.
			parentList = new ArrayList<PermissibleValue>(childList);
			childList = new ArrayList<PermissibleValue>();
			populateChild(parentList, allPvs);
		}
	}
}
