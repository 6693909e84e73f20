/*
 * Holds one page of product results: the items in data, the current page as a String and the total
 * page count as an int. The two page numbers have different types, so currentPage must be parsed
 * before the two are compared.
 */
package mobile.morgan.game.ui.utils;

import java.util.List;

public class AHProductResponse {
    private String currentPage;
    private List<AHProducts> data;
    private int totalPages;

    /**
     * Returned exactly as stored, which is null until setCurrentPage is called.
     */
    public String getCurrentPage() {
        return currentPage;
    }

    public List<AHProducts> getData() {
        return data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<AHProducts> data) {
        this.data = data;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
