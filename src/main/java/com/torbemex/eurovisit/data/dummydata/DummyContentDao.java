/*
 * Serves fixed lists of directions and solutions from memory. Both direction lookups go through
 * findDirections, which keeps the entries whose isSuperIsCat flag and getSuperId both match.
 * Category lookups ask for flag true, and sub-direction lookups ask for flag false with the parent
 * direction's id. Solutions are matched by id. Each call builds a new list, which is empty when
 * nothing matches.
 */
package com.torbemex.eurovisit.data.dummydata;

import com.torbemex.eurovisit.data.content.Direction;
import com.torbemex.eurovisit.data.content.Solution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dummy content held in memory, answering the same lookups as ElementDao without a database.
 * - directions of category 1, one of them with sub-directions
 * - each leaf direction leads to a solution
 */
public final class DummyContentDao {

    private static final List<Direction> DIRECTIONS = Arrays.asList(
            new Direction(1, "Getting there", 0, 1, true),
            new Direction(2, "By bus", 1, 1, false),
            new Direction(3, "By train", 2, 1, false),
            new Direction(4, "Tickets", 3, 1, true));

    private static final List<Solution> SOLUTIONS = Arrays.asList(
            new Solution(1, "Buses leave from the central station every 15 minutes."),
            new Solution(2, "Trains run every half hour until midnight."),
            new Solution(3, "Show your ticket at the entrance together with an ID."));

    /**
     * Private, so the class is used only through its static methods.
     */
    private DummyContentDao() {
    }

    public static List<Direction> findDirectionsByCategoryId(long catId) {
        return findDirections(true, catId);
    }

    public static List<Direction> findDirectionBySuperDirection(long dirId) {
        return findDirections(false, dirId);
    }

    /**
     * Returns a list to match the shape of a query result; ids 1 to 3 here are distinct, so it
     * holds one element or none.
     */
    public static List<Solution> findSolutionById(long solutionId) {
        List<Solution> result = new ArrayList<>();
        for (Solution solution : SOLUTIONS) {
            if (solution.getId() == solutionId) {
                result.add(solution);
            }
        }
        return result;
    }

    /**
     * superIsCat says whether superId is a category id or a direction id, so a category and a
     * direction with the same number are never mixed up.
     */
    private static List<Direction> findDirections(boolean superIsCat, long superId) {
        List<Direction> result = new ArrayList<>();
        for (Direction direction : DIRECTIONS) {
            if (direction.isSuperIsCat() == superIsCat && direction.getSuperId() == superId) {
                result.add(direction);
            }
        }
        return result;
    }
}
